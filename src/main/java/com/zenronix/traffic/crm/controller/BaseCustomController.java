/*
 * Serves the REST endpoints under /base for customers, projects, linkmen and meeting records. The
 * customer tree starts from cached code category "00003": area codes become level-1 nodes, and
 * their descendants are converted recursively. Customers are then hung under the province nodes
 * whose alias equals the customer's province, and getProTree goes one step further, hanging
 * projects under customer nodes by cid. Most other endpoints either return the child list of
 * another cached category, or stamp creator, modifier and times from the logged-in user before
 * handing the entity to BaseCustomService. The paged queries default to page 1 and size 10, and
 * the service fills in the Page object they pass to it.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.entity.TCrmCustomer;
import com.zenronix.traffic.crm.entity.TCrmLinkman;
import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.service.BaseCustomService;
import com.zenronix.traffic.crm.service.SysCodeService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.SysCodeVo;
import com.zenronix.traffic.crm.vo.TCrmLinkmanVo;
import com.zenronix.traffic.crm.vo.TCrmProjectVo;
import com.zenronix.traffic.crm.vo.TreeNode;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.page.Page;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 客户及日常工作维护
 *
 */
@RestController
@RequestMapping("/base")
public class BaseCustomController extends BaseController {
    /**
     * Performs every database read and write for this controller; the tree building here only
     * reshapes its results.
     */
    @Autowired
    private BaseCustomService baseCustomService;
    
    @Autowired
	private SysCodeService sysCodeService;

    /**
     * 获取客户列表
     * @return
     */
    @RequestMapping("/list")
    @ResponseBody
    public List<TreeNode> findCustomList(){
    	// Stays empty when the category is not cached, so callers get an empty list rather than
    	// null.
    	List<TreeNode> treeList = new ArrayList<>();
    	// When the category is missing, the customer query below is skipped entirely.
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00003");//从缓存取客户分类
    	if(null != sysCode) {
    		//客户信息分区域信息不为空
    		List<SysCodeVo> childList = sysCode.getChildList();
        	int len = CommonUtil.getLen(childList);
        	for(int i = 0; i < len; i++) {//遍历区域集合
        		SysCodeVo code = childList.get(i);
        		TreeNode parentNode = this.convert(code);//转换
        		// Areas are level 1, so getChild gives provinces level 2 and buildProvTree gives
        		// customers level 3, which is the level delTree checks for.
        		parentNode.setLevel(1);//区域节点number 1
        		// Builds the whole code subtree under the area before any customers are added.
        		List<TreeNode> list = this.getChild(parentNode, code);//树形结构获取子集
        		parentNode.setChildren(list);//设置子集
            	treeList.add(parentNode);//区域节点存入返回的表中
        	}
        	//获取所有客户信息
        	addCustNode(treeList);//将客户节点存入表中
    	}
    	return treeList;
    }
    
    /**
     * Customers are grouped into a map keyed by province string in one pass, then attached in a
     * second pass over the tree. Customers whose province fails CommonUtil.isNull are dropped, as
     * are those whose province matches no province node.
     */
    private void addCustNode(List<TreeNode> treeList) {
    	List<TCrmCustomer> custList = baseCustomService.queryAllCust();
    	Map<String, List<TCrmCustomer>> custGroup = new HashMap<>();
    	List<TCrmCustomer> list = null;
    	int len = CommonUtil.getLen(custList);
    	for(int i = 0; i < len; i++) {
    		TCrmCustomer cust = custList.get(i);
    		String province = cust.getProvince();
    		// Reset on each iteration so the bucket is always the one fetched or created for this
    		// customer.
    		list = null;
    		if(!CommonUtil.isNull(province)) {
    			// The first customer seen for a province creates its bucket; later customers
    			// append to it.
    			if(null == custGroup.get(province)) {//分组中取不到此客户所在的省份
    				list = new ArrayList<>();
    				custGroup.put(province, list);//将客户信息集合放入对应的省份
    			} else {
    				list = custGroup.get(province);//分组中取到此客户所在的省份
    			}
    			list.add(cust);//放入客户
    		}
    	}
    	/*
    		省份：客户
    	 */
    	
    	
    	for(TreeNode areaNode : treeList) {
    		// Areas with no province children have nothing to attach to.
    		if(CommonUtil.getLen(areaNode.getChildren()) == 0)continue;
    		// Only direct children of areas are matched, so customers can attach to level-2 nodes
    		// and nowhere deeper.
    		for(TreeNode provNode : areaNode.getChildren()) {
    			// The alias holds the code string set in convert, so a customer's province field
    			// must equal that code exactly.
    			String province = provNode.getAlias();
    			if( null != custGroup.get(province)) {
    				// This replaces the province node's children, so any code children that
    				// getChild built under that province are discarded.
    				buildProvTree(provNode, custGroup.get(province));
    			}
    		}
    	}
    }
    /*
	 * 将客户信息集合进行遍历
	 * 树形菜单添加客户节点
	 */
    private void buildProvTree(TreeNode provNode, List<TCrmCustomer> custList) {
    	// Each customer node takes the customer cid as its string id and reuses the province as
    	// its alias; pid is left unset.
    	List<TreeNode> childList = new ArrayList<>();
    	int len = CommonUtil.getLen(custList);
    	for(int i = 0; i < len; i++) {
    		TreeNode node = new TreeNode();
    		TCrmCustomer cust = custList.get(i);
    		node.setId(""+cust.getCid());
    		node.setAlias(cust.getProvince());
    		node.setName(cust.getCname());
    		node.setSpread(true);
    		// Counts one below the province, e.g. 2 + 1 = 3.
    		node.setLevel(provNode.getLevel()+1);
    		childList.add(node);
    	}
    	provNode.setChildren(childList);
    }
    
    
    /**
     * 转换树形结构
     * @param code
     * @return
     */
    private TreeNode convert(SysCodeVo code) {
    	// Copies the code's id, code, name and pid; the caller sets level and pcode.
    	TreeNode node = new TreeNode();
    	/*
    		id:主键
    		alias:编码
    		name:名称
    		pid:上级节点
    	 */
    	node.setId(""+code.getCid());
    	node.setAlias(code.getCode());
    	node.setName(code.getName());
    	node.setSpread(true);
    	// The pid is the code's own parent id, not a tree node reference.
    	node.setPid(code.getPid());
    	return node;
    }
    
    /**
     * 生成子节点树
     * @param parent
     * @param sysCode
     * @return
     */
    private List<TreeNode> getChild(TreeNode parent, SysCodeVo sysCode) {
    	// Leaves get null children, not an empty list.
    	if(CommonUtil.getLen(sysCode.getChildList()) == 0)return null;//无子集时返回空
    	List<SysCodeVo> codeChildList = sysCode.getChildList();
    	List<TreeNode> treeChildList = new ArrayList<>();
    	for(SysCodeVo code : codeChildList) {
    		TreeNode child = this.convert(code);
    		// Stores the parent's code string so a child can be traced back without walking the
    		// tree.
    		child.setPcode(parent.getAlias());
    		child.setLevel(parent.getLevel() + 1);
    		treeChildList.add(child);
    		// Recurses to whatever depth the cached code tree has, raising the level by one at
    		// each step.
    		List<TreeNode> list = getChild(child, code);
    		child.setChildren(list);
    	}
    	return treeChildList;
    }
    
    /**
     * 获取项目客户树，几级树
     * @return
     */
    @RequestMapping("/getProTree")
    @ResponseBody
    public List<TreeNode> getProTree(){
    	// Builds a fresh customer tree from the cache and database on each call, then adds project
    	// nodes under it.
    	List<TreeNode> proTree = this.findCustomList();
    	addProNode(proTree);
    	return proTree;
    }
    
    /**
     * Walks area, then province, then third-level node. For each third-level node it scans the
     * full project list, so the cost is nodes times projects. Every third-level node gets a new
     * children list, which is empty when no project matches.
     */
    private void addProNode(List<TreeNode> proTree) {
    	
    	/*
    	 	四个循环
    	 	取项目集合全部存入list中
    	 	proTree树形结构表中获取区域集合，遍历
    	 	 
    	 	第一个循环是表中区域，
    	 	第二个循环表中某个区域下的省份，
    	 	第三个循环表中某个省份下的客户，
    	 	第四个循环表中某个客户下的项目，
    	 	项目按客户cid匹配到对应的客户节点下。
    	 */
    	List<TCrmProject> prolist = baseCustomService.queryAllPro();
    	// The project list is fetched once and reused for every customer node.
    	int len = CommonUtil.getLen(proTree);
    	for(int i = 0; i < len; i++) {
    		TreeNode pnode = proTree.get(i);
    		List<TreeNode> childlist = pnode.getChildren();//循环遍历区域中的省份
    		int len1 = CommonUtil.getLen(childlist);
    		for(int j = 0; j < len1; j++) {
    			TreeNode node = childlist.get(j);//循环遍历省份中的客户
    			List<TreeNode> childlist1 = node.getChildren();
    			int len2 = CommonUtil.getLen(childlist1);
    			for(int n = 0; n < len2; n++) {
    				TreeNode node2 = childlist1.get(n);
    				List<TreeNode> proNodeList = new ArrayList<>();
    				for(TCrmProject pro : prolist) {
    					// Parses the node's string id back to an integer, e.g. a customer node
    					// with id "42" collects every project whose cid is 42.
    					if(Integer.valueOf(node2.getId()).equals(pro.getCid())) {
    						TreeNode snode = new TreeNode();
    						// Project nodes carry the project pid as id and the short name as
    						// label; level and alias stay unset.
    						snode.setId(""+pro.getPid());
    						snode.setName(pro.getShortName());
    						//这里设置的pid，是省份节点id。
    						snode.setPid(Integer.valueOf(node.getId()));
    						proNodeList.add(snode);
    					}
    				}
    				// Overwrites any children the third-level node already had.
    				node2.setChildren(proNodeList);
    			}
    			
    		}
    		
    	}
    	
    }
    
    /**
     * 获取默认树第一节点id
     * @return
     */
    @RequestMapping("/getFirstTreeId")
    public int getFirstTreeId() {
    	return baseCustomService.queryFirstTreeId();
    }
    
    /**
     * 从缓存移除客户分类下的节点
     */
    @RequestMapping("/deleteChild")
    @ResponseBody
    public boolean deleteChild(String category, int cid) {
    	// Only evicts the entry from the cache, with no database change, and the endpoint returns
    	// true in every case.
    	SysCodeCache.removeSysCode("00003", cid);
		return true;
    	
    }
    
    /**
     * 添加区域
     * @return
     */
    @RequestMapping("/addTree")
    @ResponseBody
    public TSysCode addTree(@ModelAttribute("code") TSysCode code) {
    	// Forced regardless of what the form sent, so new nodes always join the customer
    	// classification tree.
    	code.setCategory("00003");
    	return baseCustomService.addTree(code);
    }
    
    /**
     * 删除客户节点、区域节点
     * @param id
     * @param level
     * @return
     */
    @RequestMapping("/delTree/{id}/{level}")
    @ResponseBody
    public int delTree(@PathVariable Integer id, @PathVariable Integer level) {
    	// Level 3 marks a customer node, following the levels set in findCustomList and
    	// buildProvTree; any other level is treated as a code node.
    	if(level == 3) {//客户节点
    		return baseCustomService.delCustomerById(id);
    	}else {//区域节点
    		//1、从缓存删除
    		SysCodeCache.removeSysCode("00003", id);
    		//2、数据库删除
    		return baseCustomService.delTree(id);
    	}
    }
    
    /**
     * 获取全部区域
     * @return
     */
    @RequestMapping("/getRegion")
    @ResponseBody
    public List<SysCodeVo> getRegion(){
    	
    	// Unlike findCustomList there is no null check, so an uncached category ends in a
    	// NullPointerException.
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00003");//从缓存取值
    	return sysCode.getChildList();//从缓存分类中取出所有区域的集合
    }
    
    /**
     * 获取省份
     * @return
     */
    @RequestMapping("/getProvince/{areaCode}")
    @ResponseBody
    public List<SysCodeVo> getProvince(@PathVariable String areaCode){
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00003");//客户缓存分类
    	// Returns the provinces of the first area whose code equals the path value, or null when
    	// no area matches.
    	for(SysCodeVo area : sysCode.getChildList()) {//循环每个区域
    		if(area.getCode().equals(areaCode)) {//匹配区域代码
    			return area.getChildList();//省份集合
    		}
    	}
		return null;
    	
    }
    
    /**
     * 获取客户来源
     * @return
     */
    @RequestMapping("/getSource")
    @ResponseBody
    public List<SysCodeVo> getSource(){
    	// Like the other lookup endpoints below, this returns the cached children of one category
    	// directly.
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00004");//客户来源分类
    	return sysCode.getChildList();
    }
    
    /**
     * 获取单位类型
     * @return
     */
    @RequestMapping("/getUnitType")
    @ResponseBody
    public List<SysCodeVo> getUnitType(){
    	// Returns the cached list itself rather than a copy made here.
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00005");//单位类型分类
    	return sysCode.getChildList();
    }
    
    /**
     * 获取商务负责人
     * @return
     */
    @RequestMapping("/getBusLeader")
    @ResponseBody
    public List<TSysEmployee> getBusLeader(){
    	// The service alone decides which employees qualify.
    	return baseCustomService.getBusLeader();
    }
    
    /**
     * 根据姓名获取商务负责人
     * @return
     */
    @RequestMapping("/getBusLeaderByName")
    @ResponseBody
    public List<TSysEmployee> getBusLeaderByName(@ModelAttribute("TSysEmployee") TSysEmployee employee){
    	// Filter fields come from request parameters bound onto an employee object.
    	return baseCustomService.getBusLeaderByName(employee);
    }
    
    /**
     * 获取售前负责人
     * @return
     */
    @RequestMapping("/getPreLeader")
    @ResponseBody
    public List<TSysEmployee> getPreLeader(){
    	return baseCustomService.getPreLeader();
    }
    
    /**
     * 获取交付负责人
     * @return
     */
    @RequestMapping("/getDelLeader")
    @ResponseBody
    public List<TSysEmployee> getDelLeader(){
    	return baseCustomService.getDelLeader();
    }
    
    /** 
     * 创建客户信息
     * @param customer
     * @return
     */
    @RequestMapping("/customer/create")
    @ResponseBody
    public int createCustomer(@ModelAttribute("TCrmCustomer") TCrmCustomer customer) {
    	// Creator and modifier are set only when getUser returns a user; the timestamps are set
    	// either way.
    	UserInfo userInfo = super.getUser();
    	if(null != userInfo) {
    		customer.setCreator(userInfo.getEname());
        	customer.setModifier(userInfo.getEname());
    	}
    	// Two separate Date objects are made, so the two times can differ by a few milliseconds.
    	customer.setCreatetime(new Date());
    	customer.setModifytime(new Date());
    	return baseCustomService.createCustomer(customer);
    }
    
    /**
     * 更新客户信息
     * @param customer
     * @return
     */
    @RequestMapping("/customer/update")
    @ResponseBody
    public int updateCustomer(@ModelAttribute("TCrmCustomer") TCrmCustomer customer) {
    	// Creator and createtime are not touched, so whatever the form bound for them is passed to
    	// the service.
    	UserInfo userInfo = super.getUser();
    	if(null != userInfo) {
    		customer.setModifier(userInfo.getEname());
    	}
    	customer.setModifytime(new Date());
    	return baseCustomService.updateCustomer(customer);
    }
    
    /**
     * 根据客户ID查出客户信息
     * @param id
     * @return
     */
    @RequestMapping("/findCustById/{id}")
    @ResponseBody
    public TCrmCustomer findCustById(@PathVariable Integer id) {
    	return baseCustomService.findCustById(id);
    }
    
    /**
     * 获取项目阶段
     * @return
     */
    @RequestMapping("/getProjectPhase")
    @ResponseBody
    public List<SysCodeVo> getProjectPhase(){
    	// Supplies the stage codes that getProjectList resolves to names.
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00008");//项目阶段分类
    	return sysCode.getChildList();
    }
    
    /**
     * 获取部门
     * @return
     */
    @RequestMapping("/getDept")
    @ResponseBody
    public List<SysCodeVo> getDept(){
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00010");//部门分类
    	// Department codes come from the cache, not the database.
    	return sysCode.getChildList();
    }
    
    /**
     * 获取上级部门
     * @return
     */
    @RequestMapping("/getSuperDept")
    @ResponseBody
    public List<SysCodeVo> getSuperDept(){
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00009");//上级部门分类
    	// A separate category from the plain department list above.
    	return sysCode.getChildList();
    }
    
    /**
     * 获取职务
     * @return
     */
    @RequestMapping("/getPost")
    @ResponseBody
    public List<SysCodeVo> getPost(){
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00011");//职务分类
    	// Returned as cached, in the cache's order.
    	return sysCode.getChildList();
    }
    
    /**
     * 获取性别
     * @return
     */
    @RequestMapping("/getSex")
    @ResponseBody
    public List<SysCodeVo> getSex(){
    	SysCodeVo sysCode = SysCodeCache.getSysCode("00001");//性别分类
    	// Read from the same cache as the other lookups.
    	return sysCode.getChildList();
    }
    
    /**
     * 加载数据项目信息
     * @return
     */
    @RequestMapping("/getProjectList")
    @ResponseBody
    public List<TCrmProjectVo> getProjectList(){
    	List<TCrmProjectVo> proList = new ArrayList<>();
    	
    	// Each project is copied into a view object and given a resolved stage name.
    	List<TCrmProject> list = baseCustomService.getProjectList();
    	for(TCrmProject pro : list) {
    		TCrmProjectVo projectVo = new TCrmProjectVo();
			try {
				
				// Commons BeanUtils takes the destination first and copies the properties whose
				// names match.
				BeanUtils.copyProperties(projectVo, pro);//将项目属性复制进projectVo
				
				/*
					查出项目阶段id所对应的名称
				 */
				TSysCode code = baseCustomService.getName(NumberUtils.toInt(pro.getStage()));
				// A stage with no matching code leaves stageName null, not empty.
				projectVo.setStageName(null == code ? null : code.getName());//给stageName赋值，在页面显示出来
				proList.add(projectVo);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    	return proList;
    }
    
    /**
     * 删除项目信息
     * @param id
     * @return
     */
    @RequestMapping("/delProject/{id}")
    @ResponseBody
    public int delProject(@PathVariable Integer id) {
    	// Returns the service's count as given.
    	return baseCustomService.delProjectById(id);
    }
    
    /**
     * 根据项目ID查出项目信息
     * @param id
     * @return
     */
    @RequestMapping("/findProjectById/{id}")
    @ResponseBody
    public TCrmProject findProjectById(@PathVariable Integer id) {
    	return baseCustomService.findProjectById(id);
    }
    
    /**
     * 更新项目
     * @param crmProject
     * @return
     */
    @RequestMapping("/project/update")
    @ResponseBody
    public int updateProject(@ModelAttribute("TCrmProject") TCrmProject crmProject) {
    	// Only the modifier fields are stamped; the creator is left as the form sent it.
    	UserInfo userInfo = super.getUser();
    	if(null != userInfo) {
    		crmProject.setModifier(userInfo.getEname());
    	}
    	crmProject.setModifytime(new Date());
    	return baseCustomService.updateProject(crmProject);
    }
    
    /**
     * 创建项目信息
     * @param project
     * @return
     */
    @RequestMapping("/project/create")
    @ResponseBody
    public int createProject(@ModelAttribute("TCrmProject") TCrmProject project) {
    	
    	UserInfo userInfo = super.getUser();
    	if(null != userInfo) {
    		project.setCreator(userInfo.getEname());
    		project.setModifier(userInfo.getEname());
    	}
    	project.setCreatetime(new Date());
    	project.setModifytime(new Date());
    	// Any submitted full name is replaced by the short name.
    	project.setFullName(project.getShortName());
    	return baseCustomService.createProject(project);
    }
    
    /**
     * 获取联系人列表(含分页)
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @RequestMapping("/getLinkmanList")
    @ResponseBody
    public Page<TCrmLinkmanVo> getLinkmanList(@Param(value = "pageNumber")Integer pageNumber, @Param(value = "pageSize")Integer pageSize) {
    	// A missing page number or size falls back to page 1 and size 10; other values pass
    	// through unchecked.
    	if (null == pageNumber) {
			pageNumber = 1;
		}
		if(null == pageSize) {
			pageSize = 10;
		}
		
		Page<TCrmLinkmanVo> pageResult = new Page<TCrmLinkmanVo>();
		pageResult.setPageNo(pageNumber);
		pageResult.setPageSize(pageSize);
		// The service fills the Page in place, which is why the same object is returned
		// afterwards.
		baseCustomService.getLinkmanList(pageResult);
		return pageResult;
    }
    
    /**
     * 根据ID查询联系人
     * @param pageNumber
     * @param pageSize
     * @param id
     * @return
     */
    @RequestMapping("/queryLinkmanList")
    @ResponseBody
    public Page<TCrmLinkmanVo> queryLinkmanList(@Param(value = "pageNumber")Integer pageNumber, @Param(value = "pageSize")Integer pageSize, @Param(value = "id") Integer id) {
    	if (null == pageNumber) {
			pageNumber = 1;
		}
		if(null == pageSize) {
			pageSize = 10;
		}
		
		Page<TCrmLinkmanVo> pageResult = new Page<TCrmLinkmanVo>();
		pageResult.setPageNo(pageNumber);
		pageResult.setPageSize(pageSize);
		// The id is passed on even when it is null.
		baseCustomService.queryLinkmanListById(pageResult, id);
		return pageResult;
    }
    
    /**
     * 根据ID查询沟通记录列表
     * @param pageNumber
     * @param pageSize
     * @param id
     * @return
     */
    @RequestMapping("/queryMeetingListById")
    @ResponseBody
    public Page<TCrmMeetingRecord> queryMeetingListById(@Param(value = "pageNumber")Integer pageNumber, @Param(value = "pageSize")Integer pageSize, @Param(value = "id") Integer id) {
    	if (null == pageNumber) {
			pageNumber = 1;
		}
		if(null == pageSize) {
			pageSize = 10;
		}
		
		Page<TCrmMeetingRecord> pageResult = new Page<TCrmMeetingRecord>();
		pageResult.setPageNo(pageNumber);
		pageResult.setPageSize(pageSize);
		// Page and size default exactly as in getLinkmanList.
		baseCustomService.queryMeetingListById(pageResult, id);
		return pageResult;
    }
    
    /**
     * 根据pid查询联系人
     * @param pageNumber
     * @param pageSize
     * @param pid
     * @return
     */
    @RequestMapping("/queryLinkmanListByPid")
    @ResponseBody
    public Page<TCrmLinkmanVo> queryLinkmanListByPid(@Param(value = "pageNumber")Integer pageNumber, @Param(value = "pageSize")Integer pageSize, @Param(value = "pid") Integer pid) {
    	if (null == pageNumber) {
			pageNumber = 1;
		}
		if(null == pageSize) {
			pageSize = 10;
		}
		
		Page<TCrmLinkmanVo> pageResult = new Page<TCrmLinkmanVo>();
		pageResult.setPageNo(pageNumber);
		pageResult.setPageSize(pageSize);
		// Filters by pid instead of id; otherwise this follows the same paging steps.
		baseCustomService.queryLinkmanListByPid(pageResult, pid);
		return pageResult;
    }
    
    /**
     * 根据客户ID和项目ID查询列表
     * @param pageNumber
     * @param pageSize
     * @param cid
     * @param pid
     * @return
     */
    @RequestMapping("/queryMeetingListByPid")
    @ResponseBody
    public Page<TCrmMeetingRecord> queryMeetingListByPid(@Param(value = "pageNumber")Integer pageNumber, @Param(value = "pageSize")Integer pageSize, 
    		@Param(value = "cid") Integer cid, @Param(value = "pid") Integer pid) {
    	if (null == pageNumber) {
			pageNumber = 1;
		}
		if(null == pageSize) {
			pageSize = 10;
		}
		
		Page<TCrmMeetingRecord> pageResult = new Page<TCrmMeetingRecord>();
		pageResult.setPageNo(pageNumber);
		pageResult.setPageSize(pageSize);
		// The service takes pid before cid, the reverse of the request parameter order.
		baseCustomService.queryMeetingListByPid(pageResult, pid, cid);
		return pageResult;
    }
    
    /**
     * 根据客户ID查询项目
     * @param pageNumber
     * @param pageSize
     * @param id
     * @return
     */
    @RequestMapping("/queryProjectList")
    @ResponseBody
    public Page<TCrmProjectVo> queryProjectList(@Param(value = "pageNumber")Integer pageNumber, @Param(value = "pageSize")Integer pageSize, @Param(value = "id")Integer id) {
    	if (null == pageNumber) {
			pageNumber = 1;
		}
		if(null == pageSize) {
			pageSize = 10;
		}
		Page<TCrmProjectVo> result = new Page<TCrmProjectVo>();
		result.setPageNo(pageNumber);
		result.setPageSize(pageSize);
		// The service fills the page with project view objects for the given customer id.
		baseCustomService.queryProjectListById(result, id);
		return result;
    }
    
    /**
     * 删除联系人
     * @param id
     * @return
     */
    @RequestMapping("/delLinkman/{id}")
    @ResponseBody
    public int delLinkman(@PathVariable Integer id) {
    	// Deletes by path id and returns the service's count.
    	return baseCustomService.delLinkmanById(id);
    }
    
    /**
     * 根据联系人ID查出联系人信息
     * @param id
     * @return
     */
    @RequestMapping("/findLinkmanById/{id}")
    @ResponseBody
    public TCrmLinkman findLinkmanById(@PathVariable Integer id) {
    	// Returns the service result as given.
    	return baseCustomService.findLinkmanById(id);
    }
    
    /**
     * 更新联系人
     * @param linkman
     * @return
     */
    @RequestMapping("/linkman/update")
    @ResponseBody
    public int updateLinkman(@ModelAttribute("TCrmLinkman") TCrmLinkman linkman) {
    	UserInfo userInfo = super.getUser();
    	if(null != userInfo) {
    		linkman.setModifier(userInfo.getEname());
    	}
    	linkman.setModifytime(new Date());
    	// The creator fields are not stamped on update.
    	return baseCustomService.updateLinkman(linkman);
    }
    
    /**
     * 创建联系人
     * @param linkman
     * @param pid
     * @return
     */
    @RequestMapping("/linkman/create")
    @ResponseBody
    public int createLinkman(@ModelAttribute("TCrmLinkman") TCrmLinkman linkman, @Param(value = "pid") Integer pid) {
    	
    	// The user info is also passed to the service, even when it is null.
    	UserInfo userInfo = super.getUser();
    	if(null != userInfo) {
    		linkman.setCreator(userInfo.getEname());
    		linkman.setModifier(userInfo.getEname());
    	}
    	linkman.setCreatetime(new Date());
    	linkman.setModifytime(new Date());
    	// The pid travels beside the linkman rather than on it, so the service decides how to link
    	// the two.
    	return baseCustomService.createLinkman(linkman, pid, userInfo);
    }
    
    /**
     * 根据联系人姓名模糊查询
     * @param linkman
     * @return
     */
    @RequestMapping("/queryLinkmanListByName")
    @ResponseBody
    public List<TCrmLinkman> queryLinkmanListByName(@ModelAttribute("TCrmLinkman") TCrmLinkman linkman){
    	// Name matching is done in the service query.
    	return baseCustomService.queryLinkmanListByName(linkman);
    }
    
    /**
     * 根据商务负责人姓名模糊查询
     * @param linkman
     * @return
     */
    @RequestMapping("/queryBusLeaderByName")
    @ResponseBody
    public List<TCrmLinkman> queryBusLeaderByName(@ModelAttribute("TCrmLinkman") TCrmLinkman linkman){
    	// Runs the same linkman name query as queryLinkmanListByName, so it returns linkmen, not
    	// employees.
    	return baseCustomService.queryLinkmanListByName(linkman);
    	
    }
}
