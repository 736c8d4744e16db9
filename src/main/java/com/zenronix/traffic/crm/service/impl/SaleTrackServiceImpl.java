/*
 * Keeps meeting records for sales tracking through two mappers, one for records and one for
 * attached file rows. Deleting only flags a record with isDelete 1, updates are selective, and
 * reading one record replaces its comma-separated peer values with names from queryPeerName. The
 * list method is marked @Pageable and builds its filter and sort order here.
 */
package com.zenronix.traffic.crm.service.impl;

import com.zenronix.traffic.crm.dao.TCrmMeetingRecordMapper;
import com.zenronix.traffic.crm.dao.TSaleFilesMapper;
import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.entity.TSaleFiles;
import com.zenronix.traffic.crm.service.SaleTrackService;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaleTrackServiceImpl implements SaleTrackService{
	@Autowired
	private TCrmMeetingRecordMapper recordMapper;
	@Autowired
	private TSaleFilesMapper filesMapper;
	@Override
	public int createCom(TCrmMeetingRecord record) {
		return recordMapper.insert(record);
	}

	@Pageable
	@Override
	public void getMeetingList(Page<TCrmMeetingRecord> result,int cid,int pid) {
		Example example = new Example(TCrmMeetingRecord.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("cid", cid);
		// A pid of 0 selects records with no project, stored either as null or 0; any other pid
		// narrows to that project. Rows come oldest first by mtime.
		if(pid != 0){
			criteria.andEqualTo("pid", pid);
		}else{
			criteria.andCondition("(pid is null or pid=0)");
		}
		example.setOrderByClause("mtime asc");
		recordMapper.selectByExample(example);
	}

	@Override
	public TCrmMeetingRecord getMeeting(int id) {
		TCrmMeetingRecord record = recordMapper.selectByPrimaryKey(id);
		if(record != null && record.getPeer() != null){
			Map<String,Object> param = new HashMap<String, Object>();
			// The peer string is split into an array under key eno; the returned names are joined
			// through List.toString, whose brackets are cut off, so names X and Y become X, Y with
			// a comma and a space.
			param.put("eno", record.getPeer().split(","));
			List<String> list = recordMapper.queryPeerName(param);
			String peerName = list.toString();
			record.setPeer(peerName.substring(1, peerName.length()-1));
		}
		return record;
	}

	@Override
	public TSaleFiles createSaleFiles(TSaleFiles files) {
		filesMapper.insert(files);
		Example example = new Example(TSaleFiles.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("fname", files.getFname());
		example.setOrderByClause("id desc");
		List<TSaleFiles> list = filesMapper.selectByExample(example);
		// The new row is found again by file name. If several files share that name, the newest
		// row is used.
		return list.get(0);
	}

	@Override
	public int delMeeting(int id) {
		TCrmMeetingRecord meetingRecord = recordMapper.selectByPrimaryKey(id);
		if(meetingRecord == null){
			return 0;
		}
		// The row stays and only isDelete is set to 1, then written with a full update of the
		// values just read; the return is the updated row count, or 0 for an unknown id.
		meetingRecord.setIsDelete("1");
		return recordMapper.updateByPrimaryKey(meetingRecord);
	}

	@Override
	public int updateMeetingRecord(TCrmMeetingRecord record) {
		// Only non-null properties of record are written, so omitted fields keep their stored
		// values.
		return recordMapper.updateByPrimaryKeySelective(record);
	}
	
}
