/*
 * Declares the operations for tracking sales meetings: writing and reading meeting records, a
 * paged list for one customer and project, and storing file records attached to a meeting.
 */
package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.entity.TSaleFiles;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

public interface SaleTrackService {
	//创建沟通记录
	int createCom(TCrmMeetingRecord record);
	
	//修改交往记录
	int updateMeetingRecord(TCrmMeetingRecord record);
	
	//查询交往记录列表
	@Pageable
	void getMeetingList(Page<TCrmMeetingRecord> result,int cid,int pid);
	
	//查询一条交往记录
	TCrmMeetingRecord getMeeting(int id);
	
	//交往记录关联文件
	TSaleFiles createSaleFiles(TSaleFiles files);
	
	//删除交往记录
	int delMeeting(int id);
}
