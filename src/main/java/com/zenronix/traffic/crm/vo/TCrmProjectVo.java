/*
 * Extends TCrmProject with stageName; queryProjectVo results are paged in this type.
 */
package com.zenronix.traffic.crm.vo;

import com.zenronix.traffic.crm.entity.TCrmProject;

/**
 * 项目及阶段名称
 */
public class TCrmProjectVo extends TCrmProject {
    private String stageName;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
