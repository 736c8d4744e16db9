/*
 * Type-level annotation with one required element, name; RUNTIME retention lets code read it by
 * reflection while the program runs.
 */
package com.zenronix.traffic.tafa.daf.mybatis.tex;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记持久层接口所使用的数据源(SqlSessionFactory的bean名称)
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataSourceName {

    String name();

}
