package com.zenronix.traffic.tafa.daf.mybatis.tk.common;

/**
 * 通用Mapper
 *
 * @param <T> 实体类型
 */
public interface Mapper<T> extends tk.mybatis.mapper.common.Mapper<T> {

}
