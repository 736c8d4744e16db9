package com.zenronix.traffic.crm.vo;

import com.zenronix.traffic.crm.entity.TCrmLinkman;

/**
 * 联系人
 */
public class TCrmLinkmanVo extends TCrmLinkman {
}
