/*
 * Spring AOP pointcut that pairs a class filter with a method matcher. Both are built once in the
 * constructor and handed back unchanged by the two getters. Spring consults the class filter first
 * and asks the method matcher only about methods of classes that pass it.
 */
package com.zenronix.traffic.tafa.validation;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.springframework.aop.ClassFilter;
import org.springframework.aop.MethodMatcher;
import org.springframework.aop.Pointcut;
import org.springframework.aop.support.annotation.AnnotationMethodMatcher;

/**
 * 注解切点
 *
 * 类上有指定注解(且未被NoValid修饰、不在排除的包中),方法上有指定注解时匹配
 *
 */
public class AnnotationMatchingPointcut implements Pointcut {

    private final ClassFilter classFilter;

    private final MethodMatcher methodMatcher;

    /**
     * @param classAnnotationType  类上的注解
     * @param checkClassInherited  是否检查父类、接口及元注解
     * @param methodAnnotationType 方法上的注解
     * @param checkMethodInherited 是否检查父类、接口的方法及元注解
     * @param excludePackages      排除的包,可为null
     */
    public AnnotationMatchingPointcut(Class<? extends Annotation> classAnnotationType, boolean checkClassInherited,
                                      Class<? extends Annotation> methodAnnotationType, boolean checkMethodInherited,
                                      Set<String> excludePackages) {
        this.classFilter = new NoValidAnnotationClassFilter(classAnnotationType, checkClassInherited, excludePackages);
        // Spring's matcher: with checkMethodInherited true it also finds the annotation on
        // overridden interface or superclass methods, and as a meta-annotation.
        this.methodMatcher = new AnnotationMethodMatcher(methodAnnotationType, checkMethodInherited);
    }

    @Override
    public ClassFilter getClassFilter() {
        return classFilter;
    }

    @Override
    public MethodMatcher getMethodMatcher() {
        return methodMatcher;
    }
}
