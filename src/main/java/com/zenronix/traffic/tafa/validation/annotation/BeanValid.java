/*
 * Marks a method parameter for JVaildatorAdvisor to validate; runtime retention lets the advisor
 * read it through reflection.
 */
package com.zenronix.traffic.tafa.validation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 校验参数bean的注解
 *
 * 添加到参数前
 *
 */
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanValid {

    // Passed to the validator as this argument's groups; the empty default means the Default
    // group.
    Class<?>[] groups() default {};

}
