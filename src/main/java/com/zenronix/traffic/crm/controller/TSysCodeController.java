/*
 * REST controller under /sys for the system code dictionary: a code menu, the paged children of a
 * code, and adding, updating and deleting codes. Every successful write calls SysCodeCache.init()
 * so that readers of the cache, such as the employee tree, see the change. Reply codes are "200"
 * for success, "-1" for a duplicate code, and "500" with the message 非法操作 when the service reports
 * failure, which is also logged with the user's eno.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.service.SysCodeService;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.web.JsonResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 字典表,系统编码 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/sys")
public class TSysCodeController extends BaseController{
	 private final Logger logger = LoggerFactory.getLogger(TSysCodeController.class);
  @Autowired
  private SysCodeService sysCodeService;
  /**
   * The code is always "200"; the menu is passed through from the service unchanged.
   */
  @GetMapping("/getCodeMenu")
  public JsonResult getCodeMenu(){
    JsonResult result=new JsonResult();
    List<Map<String,Object>> menu=  sysCodeService.getMenu();
    result.setCode("200");
    result.setData(menu);
    return result;
  }

  @GetMapping("/getCode/{cid}")
  public Page<TSysCode> getCode(@PathVariable int cid,  @RequestParam(value = "pageNo",required = false)Integer pageNo , @Param("pageSize") Integer pageSize){
    if (pageNo  == null) {
      pageNo = 1;
    }
      if (null == pageSize) {
          pageSize = 10;
      }
    Page<TSysCode> result =new Page<>();
    TSysCode code=new TSysCode();
    code.setPid(cid);
    result.setPageNo(pageNo);
    result.setPageSize(pageSize);
    sysCodeService.queryCodes(result, code);
    return result;
  }

  @DeleteMapping("/deleteCodeMenu/{cid}")
  public  JsonResult deleteCodeMenu(@PathVariable("cid") int cid){
      JsonResult result =new  JsonResult();
      result.setCode("200");
      // A false result from deleteById skips the cache reload and reports "500".
      if (!sysCodeService.deleteById(cid)){
          result.setCode("500");
          result.setMessage("非法操作");
          logger.info("工号"+super.getUser().getEno()+"非法操作");
          return result;
      }
      // Reloads the cache only after a successful delete.
      SysCodeCache.init();
      return result;
  }
  @PostMapping("/addCodeMenu")
  public JsonResult addCodeMenu(TSysCode code){
      JsonResult result =new JsonResult();
      result.setCode("200");
      // The posted cid is taken as the parent: posting cid 15 creates a new code with pid 15.
      code.setPid(code.getCid());
      // A false result from checkDuplicateCode returns "-1" before any timestamps are set or
      // anything is saved.
      if(!sysCodeService.checkDuplicateCode(code)) {
          result.setCode("-1");
          return result;
      }
      code.setCreatetime(new Date());
      code.setCreator(super.getUser().getEno());
      code.setModifier(super.getUser().getEno());
      code.setModifytime(new Date());
      // Every code added here gets type "1".
      code.setType("1");
      if (!sysCodeService.addCodeMenu(code)){
          result.setCode("500");
          result.setMessage("非法操作");
          logger.info("工号"+super.getUser().getEno()+"非法操作");
          return result;
      }
      SysCodeCache.init();
      return result;
  }
     @PostMapping("/updateCodeMenu")
    public JsonResult  updateCodeMenu(@Param("cid") Integer cid, @Param("name") String name, @Param("code") String code, @Param("sequence") Integer sequence){
         JsonResult result =new JsonResult();
         result.setCode("200");
         // Loads the stored record and overwrites only its name, code and sequence, so all other
         // fields keep their stored values.
         TSysCode tcode= sysCodeService.getCode(cid);
            tcode.setName(name);
            tcode.setCode(code);
            tcode.setSequence(sequence);

         // The duplicate check runs on the already edited record, so it sees the new code value.
         if(!sysCodeService.checkDuplicateCode(tcode)) {
             result.setCode("-1");
             return result;
         }
         tcode.setModifier(super.getUser().getEno());
         tcode.setModifytime(new Date());
         if (!sysCodeService.updateCodeMenu(tcode)){
             result.setCode("500");
             result.setMessage("非法操作");
             logger.info("工号"+super.getUser().getEno()+"非法操作");
             return result;
         }
         // The cache is reloaded only after the update succeeds.
         SysCodeCache.init();
         return result;
     }
}
