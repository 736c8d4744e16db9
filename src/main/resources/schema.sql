CREATE TABLE IF NOT EXISTS t_crm_customer (
  cid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  cname VARCHAR(255),
  addr VARCHAR(255),
  region VARCHAR(255),
  resource VARCHAR(255),
  province VARCHAR(255),
  unit_type VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_crm_project (
  pid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  cid INT,
  short_name VARCHAR(255),
  full_name VARCHAR(255),
  stage VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_crm_linkman (
  lid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  cid INT,
  pid INT,
  aid INT,
  name VARCHAR(255),
  sex VARCHAR(255),
  dept VARCHAR(255),
  super_dept VARCHAR(255),
  post VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_crm_meeting_record (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  cid INT,
  pid INT,
  mtime DATETIME,
  peer VARCHAR(255),
  is_delete VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sale_files (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  fname VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_crm_ext_cust (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  sex VARCHAR(255),
  dept VARCHAR(255),
  super_dept VARCHAR(255),
  post VARCHAR(255),
  extend1 VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_crm_ext_apply (
  aid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  atype VARCHAR(255),
  cid INT,
  cname VARCHAR(255),
  pname VARCHAR(255),
  addr VARCHAR(255),
  region VARCHAR(255),
  source VARCHAR(255),
  province VARCHAR(255),
  unit_type VARCHAR(255),
  stage VARCHAR(255),
  status VARCHAR(255),
  extend1 VARCHAR(255),
  extend2 VARCHAR(255),
  cooper_other VARCHAR(255),
  win_role VARCHAR(255),
  ext_owner VARCHAR(255),
  apply_no VARCHAR(255),
  apply_name VARCHAR(255),
  apply_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_code (
  cid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  pid INT,
  code VARCHAR(255),
  name VARCHAR(255),
  category VARCHAR(255),
  sequence INT,
  type VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_employee (
  eid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  eno VARCHAR(255),
  ename VARCHAR(255),
  dno VARCHAR(255),
  sex VARCHAR(255),
  station VARCHAR(255),
  upper_leader VARCHAR(255),
  upper_leader_link VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_permission (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(255),
  pcode VARCHAR(255),
  title VARCHAR(255),
  type VARCHAR(255),
  url VARCHAR(255),
  icon VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_role (
  rid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  rname VARCHAR(255),
  rdesc VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_role_ref_permission (
  rid INT,
  id INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_user (
  uid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  uname VARCHAR(255),
  upass VARCHAR(255),
  eid INT,
  ustatus INT,
  first_login VARCHAR(255),
  creator VARCHAR(255),
  createtime DATETIME,
  modifier VARCHAR(255),
  modifytime DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS t_sys_user_ref_role (
  uid INT,
  rid INT
) DEFAULT CHARSET = utf8mb4;
