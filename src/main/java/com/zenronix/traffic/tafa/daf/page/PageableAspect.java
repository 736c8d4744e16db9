/*
 * Wraps each @Pageable call around its Page argument.
 */
package com.zenronix.traffic.tafa.daf.page;

import com.github.pagehelper.PageHelper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * 拦截带Pageable注解的方法,用PageHelper对方法内的查询分页,并把总条数和结果写回Page参数
 */
@Aspect
@Component
public class PageableAspect {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Around("@annotation(com.zenronix.traffic.tafa.daf.page.annotion.Pageable)")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        Page page = null;
        // Only the first Page argument counts.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Page) {
                page = (Page) arg;
                break;
            }
        }
        // With no Page argument the method runs unpaged.
        if (null == page) {
            return joinPoint.proceed();
        }
        // PageHelper pages the next query on this thread, so the method's first select is the one
        // limited and counted.
        com.github.pagehelper.Page<Object> helperPage = PageHelper.startPage(page.getPageNo(), page.getPageSize());
        Object result;
        try {
            result = joinPoint.proceed();
        } finally {
            // Clearing in finally keeps an unused page setting from a failing method off later
            // queries on this thread.
            PageHelper.clearPage();
        }
        page.setTotal(helperPage.getTotal());
        //方法未设置结果时,取分页查询的结果
        if (null == page.getResults()) {
            page.setResults(helperPage.getResult());
        }
        return result;
    }
}
