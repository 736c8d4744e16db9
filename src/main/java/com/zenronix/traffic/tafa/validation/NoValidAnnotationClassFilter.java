/*
 * A class filter that turns down classes annotated with NoValid and classes whose fully qualified
 * name starts, ignoring case, with any excluded package prefix. Classes that pass both checks are
 * decided by the inherited AnnotationClassFilter check, using the annotation type and inheritance
 * flag given to the constructor.
 */
package com.zenronix.traffic.tafa.validation;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import com.zenronix.traffic.tafa.validation.annotation.NoValid;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.springframework.aop.support.annotation.AnnotationClassFilter;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class NoValidAnnotationClassFilter extends AnnotationClassFilter {

    private final Class<? extends Annotation> noValidAnnotationType = NoValid.class;

    /**
     * 不拦截的包
     */
    private Set<String> excludePackages ;

    /**
     * excludePackages may be null or empty, in which case no package is excluded.
     */
    public NoValidAnnotationClassFilter(Class<? extends Annotation> annotationType, boolean checkInherited,Set<String> excludePackages) {
        super(annotationType, checkInherited);
        this.excludePackages = excludePackages;
    }

    @Override
    public boolean matches(Class<?> clazz) {
        // NoValid is not marked @Inherited, so a subclass of a NoValid class is not turned down by
        // this check.
        if (clazz.isAnnotationPresent(noValidAnnotationType)){
            //被NoValid修饰
            return false;
        }

        //如果当前类匹配上了一个不拦截的包，则直接不拦截此类
        if (!CollectionUtils.isEmpty(excludePackages)) {
            // The prefix test has no package boundary: prefix "com.foo" excludes "com.foo.Api" and
            // also "com.foobar.Api".
            Set<String> ret = Sets.filter(excludePackages, new Predicate<String>() {
                @Override
                public boolean apply(String input) {
                    return StringUtils.startsWithIgnoreCase(clazz.getName(), input);
                }
            });
            if (!CollectionUtils.isEmpty(ret)) {
                return false;
            }
        }
        // Reached only when the class is neither marked NoValid nor inside an excluded package.
        return super.matches(clazz);

    }
}
