/*
 * Runs as before-advice on each intercepted call, validates the arguments, and throws one
 * ConstraintViolationException with every violation it found. It first asks ValidatorHelper for a
 * parameter bean and checks it against the Default group. Then it validates each argument marked
 * BeanValid against that annotation's groups. The Validator given to setValidator is also passed
 * to ValidatorHelper, where ArrayValidImpl reads it, and the helper's context is cleared in a
 * finally block when checking ends.
 */
package com.zenronix.traffic.tafa.validation;

import com.zenronix.traffic.tafa.validation.annotation.BeanValid;
import com.zenronix.traffic.tafa.validation.annotation.NoValid;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validator;
import javax.validation.groups.Default;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.MethodBeforeAdvice;

public class JVaildatorAdvisor implements MethodBeforeAdvice {

    private static final Logger logger = LoggerFactory.getLogger(JVaildatorAdvisor.class);

    /**
     * Only the invoked method is checked for this annotation; class-level NoValid is handled by
     * NoValidAnnotationClassFilter.
     */
    private final Class<? extends Annotation> noValidAnnotationType = NoValid.class;

    private Validator validator;

    public Validator getValidator() {
        return validator;
    }

    /**
     * Must be called before the first advised call, because before() calls this validator
     * directly.
     */
    public void setValidator(Validator validator) {
        this.validator = validator;
        ValidatorHelper.setValidator(validator);
    }

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable {
        if (logger.isDebugEnabled()) {
            logger.debug("start to validate method => {} args",method.toString());
        }

        // A call with no arguments returns before any helper call, so the helper context is never
        // touched.
        if (args != null && args.length == 0) {
            //无参数
            return;
        }

        if (method.isAnnotationPresent(noValidAnnotationType)){
            //被NoValid修饰,则不做参数校验
            return ;
        }

        // Both checks add to this one set, so a single exception reports the bean violations and
        // the argument violations together.
        Set<ConstraintViolation<Object>> constraintViolations = new HashSet<>();

        try {
            // A null result means there is no parameter bean to check, and the code goes straight
            // to the annotated arguments.
            Object parameterBean = ValidatorHelper.getMethodParameterBean(target.getClass(), method, args);
            if (parameterBean != null) {
                //校验入参参数类
                Set<ConstraintViolation<Object>> errorSet = validator.validate(parameterBean, Default.class);
                if (null != errorSet && errorSet.size() > 0) {
                    constraintViolations.addAll(errorSet);
                }
            }

            Annotation[][] parameterAnnotations = method.getParameterAnnotations();

            if (parameterAnnotations == null || parameterAnnotations.length == 0) {
                return;
            }


            // The index i pairs each parameter's annotations with the argument args[i] at the same
            // position.
            for (int i = 0; i < parameterAnnotations.length; i++) {
                Annotation[] annotations = parameterAnnotations[i];
                for (Annotation annotation : annotations) {
                    //遍历注解
                    if (annotation.annotationType().equals(BeanValid.class)) {
                        // A null argument marked BeanValid produces no violation, even if its
                        // constraints would reject null.
                        if (args[i] == null) {
                            //不校验入参为空的参数
                            continue;
                        }
                        //行为校验注解
                        BeanValid beanValid = (BeanValid) annotation;
                        // With the default empty groups the validator checks the Default group;
                        // groups = X.class checks only constraints that belong to X.
                        Set<ConstraintViolation<Object>> errorSet = validator.validate(args[i],beanValid.groups());
                        if (null != errorSet && errorSet.size() > 0) {
                            constraintViolations.addAll(errorSet);
                        }
                    }
                }
            }

            if (!constraintViolations.isEmpty()) {
                throw new ConstraintViolationException(constraintViolations);
            }

        } finally {
            // Runs even when the exception above is thrown, so context entries recorded by
            // ArrayValidImpl in this call do not carry into the next validation.
            ValidatorHelper.removeContext();
        }

    }
}
