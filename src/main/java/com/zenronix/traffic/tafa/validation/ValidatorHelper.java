/*
 * Turns the constraint-carrying parameters of a method into one generated bean, so that a single
 * Validator call can check them all. It also keeps a per-thread map from error locations to
 * messages. The validator is a static that setValidator sets. getMethodParameterBean reads
 * annotations from the most specific method, builds or reuses a Byte Buddy class for that method,
 * and copies the matching arguments into a fresh instance.
 */
package com.zenronix.traffic.tafa.validation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.validation.Constraint;
import javax.validation.Valid;
import javax.validation.Validator;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;

import org.springframework.util.ClassUtils;

/**
 * 校验工具
 *
 * 持有共用的校验器和每个线程的校验上下文,并把方法参数上的校验注解转成一个可校验的bean
 *
 */
public class ValidatorHelper {

    /**
     * 校验器
     */
    private static Validator validator;

    /**
     * 每个线程的校验上下文,key为出错的位置,value为错误信息
     */
    private static final ThreadLocal<Map<String, String>> CONTEXT = new ThreadLocal<>();

    /**
     * 每个方法生成的参数bean类
     */
    private static final Map<Method, Class<?>> PARAMETER_BEAN_CLASSES = new ConcurrentHashMap<>();

    /**
     * Null until setValidator has been called.
     */
    public static Validator getValidator() {
        return validator;
    }

    public static void setValidator(Validator validator) {
        ValidatorHelper.validator = validator;
    }

    /**
     * 获取当前线程的校验上下文,没有则创建
     *
     * @return
     */
    public static Map<String, String> getContext() {
        // Created lazily per thread; the map lives until removeContext, so a pooled thread keeps
        // earlier entries if that call is skipped.
        Map<String, String> context = CONTEXT.get();
        if (null == context) {
            context = new HashMap<>();
            CONTEXT.set(context);
        }
        return context;
    }

    /**
     * 清除当前线程的校验上下文
     */
    public static void removeContext() {
        CONTEXT.remove();
    }

    /**
     * 把方法参数转成bean
     *
     * 带校验注解或Valid的参数各成为bean的一个字段,字段带着参数的注解,值为对应的入参
     *
     * @param targetClass 目标类
     * @param method      方法
     * @param args        入参
     * @return 参数bean,没有参数带校验注解时返回null
     * @throws ReflectiveOperationException 创建或填充参数bean失败
     */
    public static Object getMethodParameterBean(Class<?> targetClass, Method method, Object[] args) throws ReflectiveOperationException {
        // An interface method is mapped to the target class's implementation, so its parameter
        // annotations are the ones read and the class cache is keyed by it.
        Method specificMethod = ClassUtils.getMostSpecificMethod(method, targetClass);
        Parameter[] parameters = specificMethod.getParameters();
        boolean validated = false;
        for (Parameter parameter : parameters) {
            if (isValidated(parameter)) {
                validated = true;
                break;
            }
        }
        if (!validated) {
            //没有参数需要校验
            return null;
        }

        // computeIfAbsent builds each method's class once, even when two threads ask for it at the
        // same time.
        Class<?> beanClass = PARAMETER_BEAN_CLASSES.computeIfAbsent(specificMethod, ValidatorHelper::makeParameterBeanClass);
        Object bean = beanClass.getDeclaredConstructor().newInstance();
        for (int i = 0; i < parameters.length; i++) {
            if (isValidated(parameters[i])) {
                // Fields are named by parameter.getName(), which gives arg0, arg1 and so on unless
                // the code was compiled with -parameters. makeParameterBeanClass uses the same
                // names, so the lookup matches. args must line up with parameters by index.
                beanClass.getField(parameters[i].getName()).set(bean, args[i]);
            }
        }
        return bean;
    }

    /**
     * 参数是否带校验注解或Valid
     */
    private static boolean isValidated(Parameter parameter) {
        for (Annotation annotation : parameter.getAnnotations()) {
            Class<? extends Annotation> type = annotation.annotationType();
            // @Valid itself, or any annotation meta-annotated with @Constraint (such as @NotNull
            // or ArrayValid), marks a parameter.
            if (Valid.class.equals(type) || type.isAnnotationPresent(Constraint.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用Byte Buddy生成参数bean类,每个需要校验的参数一个public字段,字段名为参数名
     *
     * 类放在方法所在类的包中,包内可见的参数类型也能做字段类型
     */
    private static Class<?> makeParameterBeanClass(Method method) {
        DynamicType.Builder<Object> builder = new ByteBuddy().subclass(Object.class)
                .name(method.getDeclaringClass().getName() + "$" + method.getName() + "$Parameters");
        for (Parameter parameter : method.getParameters()) {
            if (isValidated(parameter)) {
                // The field carries the parameter's annotations, so validating the bean applies
                // the same constraints to the argument value.
                builder = builder.defineField(parameter.getName(), parameter.getType(), Visibility.PUBLIC)
                        .annotateField(parameter.getAnnotations());
            }
        }
        return builder.make()
                .load(method.getDeclaringClass().getClassLoader(), ClassLoadingStrategy.Default.WRAPPER)
                .getLoaded();
    }
}
