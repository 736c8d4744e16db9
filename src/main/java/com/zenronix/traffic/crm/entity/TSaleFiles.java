/*
 * Maps t_sale_files rows, which hold only a generated id and a file name.
 */
package com.zenronix.traffic.crm.entity;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 交往记录关联文件
 */
@Table(name = "t_sale_files")
public class TSaleFiles {
    /**
     * The JDBC generator fills id from the database-generated key after insert.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer id;
    private String fname;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
