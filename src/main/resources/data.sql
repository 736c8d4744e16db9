-- 字典分组根节点(pid为0,code为分组编号)
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00001', '性别', '00001', 1, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00001');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00003', '客户分类', '00003', 2, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00003');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00004', '客户来源', '00004', 3, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00004');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00005', '单位类型', '00005', 4, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00005');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00008', '项目阶段', '00008', 5, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00008');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00009', '上级部门', '00009', 6, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00009');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00010', '部门', '00010', 7, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00010');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00011', '职务', '00011', 8, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00011');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00013', '拓展重要性', '00013', 9, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00013');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00014', '拓展主题', '00014', 10, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00014');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00015', '组织部门', '00015', 11, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00015');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00016', '岗位', '00016', 12, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00016');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00021', '申请状态', '00021', 13, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00021');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00022', '合作方', '00022', 14, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00022');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT 0, '00023', '中标角色', '00023', 15, '0' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_code WHERE pid = 0 AND code = '00023');

-- 岗位:商务、售前、交付
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT r.cid, '01', '商务', '00016', 1, '1' FROM t_sys_code r
  WHERE r.pid = 0 AND r.code = '00016' AND NOT EXISTS (SELECT 1 FROM t_sys_code c WHERE c.pid = r.cid AND c.code = '01');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT r.cid, '02', '售前', '00016', 2, '1' FROM t_sys_code r
  WHERE r.pid = 0 AND r.code = '00016' AND NOT EXISTS (SELECT 1 FROM t_sys_code c WHERE c.pid = r.cid AND c.code = '02');
INSERT INTO t_sys_code (pid, code, name, category, sequence, type) SELECT r.cid, '03', '交付', '00016', 3, '1' FROM t_sys_code r
  WHERE r.pid = 0 AND r.code = '00016' AND NOT EXISTS (SELECT 1 FROM t_sys_code c WHERE c.pid = r.cid AND c.code = '03');

-- 权限根节点
INSERT INTO t_sys_permission (code, pcode, title, type) SELECT '1', '0', '系统菜单', '01' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_permission WHERE code = '1');

-- 管理员:员工、账号、角色及账号与角色的关联
INSERT INTO t_sys_employee (eno, ename, createtime, modifytime) SELECT '00001', '管理员', NOW(), NOW() FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_employee WHERE eno = '00001');
INSERT INTO t_sys_user (uname, upass, eid, ustatus, first_login, createtime, modifytime) SELECT 'admin', 'admin', e.eid, 1, '0', NOW(), NOW() FROM t_sys_employee e
  WHERE e.eno = '00001' AND NOT EXISTS (SELECT 1 FROM t_sys_user WHERE uname = 'admin');
INSERT INTO t_sys_role (rname, rdesc, createtime, modifytime) SELECT '管理员', '系统管理员', NOW(), NOW() FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM t_sys_role WHERE rname = '管理员');
INSERT INTO t_sys_user_ref_role (uid, rid) SELECT u.uid, r.rid FROM t_sys_user u, t_sys_role r
  WHERE u.uname = 'admin' AND r.rname = '管理员' AND NOT EXISTS (SELECT 1 FROM t_sys_user_ref_role x WHERE x.uid = u.uid AND x.rid = r.rid);
