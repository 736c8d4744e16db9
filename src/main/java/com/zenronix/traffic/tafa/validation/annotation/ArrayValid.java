/*
 * Bean Validation constraint checked by ArrayValidImpl. Because it carries @Constraint,
 * ValidatorHelper treats a parameter bearing it as one to copy into the generated parameter bean.
 */
package com.zenronix.traffic.tafa.validation.annotation;

import com.zenronix.traffic.tafa.validation.support.ArrayValidImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * 数组/集合元素校验
 *
 * 放在数组或Collection类型的字段、参数上,逐个校验元素:
 * 数字、字符串、字符用pattern匹配,其他对象用校验器校验
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Constraint(validatedBy = ArrayValidImpl.class)
public @interface ArrayValid {

    /**
     * 错误信息的key,与元素下标拼成"下标_key"
     */
    String value() default "";

    /**
     * 是否必填,为true时不允许为null
     */
    boolean required() default false;

    /**
     * 元素需匹配的正则(部分匹配即可),默认匹配任意值
     */
    String pattern() default ".*";

    // The braces make the validator look the text up as a message key.
    String message() default "{com.zenronix.traffic.tafa.validation.annotation.ArrayValid.message}";

    // groups and payload are members that every constraint annotation must declare.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

}
