/*
 * Adds nothing to tk.mybatis Example beyond its constructor.
 */
package com.zenronix.traffic.tafa.daf.mybatis.tk.entity;

/**
 * 通用查询条件
 */
public class Example extends tk.mybatis.mapper.entity.Example {

    public Example(Class<?> entityClass) {
        super(entityClass);
    }

}
