/*
 * Builds the one advisor this advising post-processor applies to beans, and picks its pointcut
 * once the properties are set. With no expression, the pointcut is built from the Controller class
 * annotation, the RequestMapping method annotation (both with inheritance checks on) and the
 * excluded packages. Otherwise the configured AspectJ expression decides. Either way the advice is
 * the injected JVaildatorAdvisor, so every setter must run before afterPropertiesSet.
 */
package com.zenronix.traffic.tafa.validation;

import java.lang.annotation.Annotation;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.framework.autoproxy.AbstractBeanFactoryAwareAdvisingPostProcessor;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;

public class GlobalValidationPostProcessor extends AbstractBeanFactoryAwareAdvisingPostProcessor implements InitializingBean {

    private static final long serialVersionUID = 5227124829640294414L;
    private static final Logger logger = LoggerFactory.getLogger(GlobalValidationPostProcessor.class);

    /**
     * 拦截Controller层
     */
    private Class<? extends Annotation> classAnnotationType = Controller.class;
    /**
     * 拦截请求为RequestMapping的请求
     */
    private Class<? extends Annotation> methodAnnotationType = RequestMapping.class;

    /**
     * 排除的包
     */
    private Set<String> excludePackages;

    /**
     * 切点表达式
     */
    private String expression;

    /**
     * 拦截器
     */
    private JVaildatorAdvisor jVaildatorAdvisor;

    /**
     * 设置排除的包
     *
     * @param excludePackages
     */
    public void setExcludePackages(Set<String> excludePackages) {
        // Read only when no expression is set, where it goes to the annotation pointcut; an
        // AspectJ expression ignores it.
        this.excludePackages = excludePackages;
    }

    /**
     * 设置切点表达式
     *
     * @param expression
     */
    public void setExpression(String expression) {
        // A null or empty value makes afterPropertiesSet fall back to the annotation-based
        // pointcut.
        this.expression = expression;
    }

    public void setjVaildatorAdvisor(JVaildatorAdvisor jVaildatorAdvisor) {
        this.jVaildatorAdvisor = jVaildatorAdvisor;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        if (StringUtils.isEmpty(expression)) {
            if (logger.isDebugEnabled()) {
                logger.debug("参数校验拦截器,切点表达式为空,将使用{}注解来表示切点",classAnnotationType);
            }
            //未配置切点表达式
            AnnotationMatchingPointcut pointcut = new AnnotationMatchingPointcut(classAnnotationType, true, methodAnnotationType, true, excludePackages);
            // advisor is the inherited field that the base post-processor applies to beans;
            // returning here keeps the expression branch from replacing it.
            advisor = new DefaultPointcutAdvisor(pointcut, jVaildatorAdvisor);
            return;
        }
        if (logger.isDebugEnabled()) {
            logger.debug("参数校验拦截器,切点表达式不为空,切点表达式为{}",expression);
        }
        //配置了切点表达式
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression(expression);
        // The same advice instance is used whichever pointcut was chosen.
        advisor = new DefaultPointcutAdvisor(pointcut, jVaildatorAdvisor);
    }
}
