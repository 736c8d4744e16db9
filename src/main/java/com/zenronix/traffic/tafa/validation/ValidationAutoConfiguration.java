/*
 * Registers the beans that make method arguments get validated before calls. The validator bean
 * looks up constraint messages in the validationMessages bundle. The advisor bean receives a
 * Validator by injection and uses it to check arguments before the target method runs. The
 * post-processor bean is set up from environment properties and handed the advisor. Spring
 * supplies the advisor to the post-processor, so the validator is created first, then the advisor,
 * then the post-processor.
 */
package com.zenronix.traffic.tafa.validation;

import java.util.Set;

import javax.validation.Validator;

import org.hibernate.validator.HibernateValidator;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Role;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Configuration
public class ValidationAutoConfiguration {

    /**
     * 校验器bean名称
     */
    private static final String VALIDATOR_BEAN_NAME = "defaultValidator";

    @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
    @Bean(name = VALIDATOR_BEAN_NAME)
    public LocalValidatorFactoryBean defaultValidator(ApplicationContext applicationContext) {
        //使用自定义的messages文件(类路径下的validationMessages)
        ResourceBundleMessageSource source = new ResourceBundleMessageSource();
        // The basename is resolved on the classpath, for example validationMessages.properties.
        source.addBasenames("validationMessages");

        LocalValidatorFactoryBean factoryBean = new LocalValidatorFactoryBean();
        // Pins Hibernate Validator as the provider, so it must be on the classpath.
        factoryBean.setProviderClass(HibernateValidator.class);
        factoryBean.setApplicationContext(applicationContext);
        // Constraint message templates such as {key} are looked up through this source, so the
        // keys come from the validationMessages bundle rather than the provider's default
        // messages.
        factoryBean.setValidationMessageSource(source);
        return factoryBean;
    }


    @Bean
    public JVaildatorAdvisor jVaildatorAdvisor(Validator validator){
        JVaildatorAdvisor jVaildatorAdvisor = new JVaildatorAdvisor();
        // ArrayValidImpl reads this same validator from ValidatorHelper. Array element checks
        // depend on this call having run before any validation happens.
        jVaildatorAdvisor.setValidator(validator);
        return jVaildatorAdvisor;
    }


    @Bean
    public GlobalValidationPostProcessor globalValidationPostProcessor(Environment environment, JVaildatorAdvisor jVaildatorAdvisor) {
        GlobalValidationPostProcessor processor = new GlobalValidationPostProcessor();
        // Class-based proxies are used unless spring.aop.proxyTargetClass is set to false.
        processor.setProxyTargetClass(determineProxyTargetClass(environment));
        // When the property is absent this is null, and the annotation pointcut is used.
        processor.setExpression(getPointcutExpression(environment));
        processor.setjVaildatorAdvisor(jVaildatorAdvisor);
        String pkgs = environment.getProperty("tafa.validation.excludePackages");
        // An unset or empty property leaves the exclusions unset. For example, "com.a,com.b"
        // becomes the set {com.a, com.b}, and a repeated entry appears only once.
        if (!StringUtils.isEmpty(pkgs)) {
            //解析逗号分隔的排除包
            Set<String> packages = StringUtils.commaDelimitedListToSet(pkgs);
            processor.setExcludePackages(packages);
        }
        return processor;
    }

    private static String getPointcutExpression(Environment environment) {
        return environment.getProperty("tafa.validation.expression");
    }
    private static boolean determineProxyTargetClass(Environment environment) {
        // A value that is present but cannot be converted to Boolean fails here, when the
        // post-processor bean is created.
        Boolean value = environment.getProperty("spring.aop.proxyTargetClass", Boolean.class);
        return value != null ? value : true;
    }

}
