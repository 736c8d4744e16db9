/*
 * Checks an ArrayValid-annotated value by walking each element of an array or Collection. Each
 * failing element is recorded under a key made from its index and the annotation's value.
 * Primitive arrays are told apart by component type name, and their elements are boxed on the way
 * into validObject. Object arrays and collections pass their elements unchanged. The result
 * compares the context size before and after the walk, so only new keys count as failures.
 */
package com.zenronix.traffic.tafa.validation.support;

import com.zenronix.traffic.tafa.validation.ValidatorHelper;
import com.zenronix.traffic.tafa.validation.annotation.ArrayValid;

import java.util.Collection;
import java.util.Set;
import java.util.regex.Pattern;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.ConstraintViolation;

/**
 * Validates each element of an array or Collection. Simple values are checked against the pattern
 * and other non-null objects with the shared validator. Errors are recorded in the ValidatorHelper context.
 */
public class ArrayValidImpl implements ConstraintValidator<ArrayValid,Object> {


    /**
     * Suffix for every context key; index 2 with key "tags" gives "2_tags".
     */
    private String key;

    /**
     * Compiled once per annotation; find() accepts a match anywhere, so pattern "\\d+" accepts
     * "ab12" unless it is anchored.
     */
    private Pattern pattern;

    /**
     * Affects only a null value; empty arrays and collections always pass because no element is
     * checked.
     */
    private boolean required;

    @Override
    public void initialize(ArrayValid constraintAnnotation) {
        this.key = constraintAnnotation.value();
        this.required = constraintAnnotation.required();
        this.pattern = Pattern.compile(constraintAnnotation.pattern());
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {
        if (null == value) {
            return !required;
        }
        // Size snapshot taken before this value adds any entries; the return statement compares
        // against it.
        int errors = ValidatorHelper.getContext().size();
        if (value.getClass().isArray()) {
            // Only primitive component types print as bare names such as "int"; reference types
            // print as "class ..." or "interface ...", so they reach the Object[] branch.
            String clazzType = value.getClass().getComponentType().toString();
            /*
             *   8种基本类型数组：包装类暂时不考虑
             *
             *     byte short int long char float double boolean
             */
            if ("int".equals(clazzType) ) {
                // Each int is boxed to Integer, a Number, so it gets the pattern check: int[]{5,
                // 12} with pattern "^\\d$" and key "ids" records only "1_ids".
                int[] args = (int[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("byte".equals(clazzType) ) {
                byte[] args = (byte[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("char".equals(clazzType)) {
                // Boxed chars become Character and are matched as one-character strings.
                char[] args = (char[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("short".equals(clazzType)) {
                short[] args = (short[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("long".equals(clazzType)) {
                long[] args = (long[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("float".equals(clazzType)) {
                float[] args = (float[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("double".equals(clazzType)) {
                double[] args = (double[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else if ("boolean".equals(clazzType)) {
                // Boxed Boolean is neither Number, CharSequence nor Character, so each element
                // goes to the bean-validation branch instead of the pattern.
                boolean[] args = (boolean[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            } else {
                // The cast holds for any reference component type, including nested arrays such as
                // String[][].
                Object[] args = (Object[]) value;
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            }
        }else {
            // Values that are neither arrays nor Collections are not inspected, so they pass.
            if (Collection.class.isInstance(value)) {
                Collection collection = (Collection) value;
                // The index in each key follows the collection's iteration order, which for an
                // unordered Set can differ between runs.
                Object[] args = collection.toArray();
                for (int i = 0; i < args.length; i++) {
                    validObject(i + "_" + key, args[i], context);
                }
            }
        }
        // The result reflects the entries this value added to the helper context.
        // JVaildatorAdvisor clears the context afterwards.
        return ValidatorHelper.getContext().size()<= errors ;
    }

    private void validObject(String name,Object value,ConstraintValidatorContext context){
        // Null elements match neither branch, so they are never recorded as failures.
        if (Number.class.isInstance(value) || CharSequence.class.isInstance(value) || Character.class.isInstance(value)) {
            //特殊非bean对象
            //非bean对象只判断正则是否匹配
            if (!pattern.matcher(value.toString()).find()) {
                // Stores the annotation's raw message template, not an interpolated message; a key
                // already present is overwritten and does not increase the size.
                ValidatorHelper.getContext().put(name,context.getDefaultConstraintMessageTemplate());
            }
        }else if (null != value) {
            //bean对象进行hibernate校验然后把拼接好key put进上下文
            Set<ConstraintViolation<Object>> set = ValidatorHelper.getValidator().validate(value);
            if (null != set && set.size() > 0) {
                for (ConstraintViolation<Object> constraintViolation : set) {
                    // Nests the element's property path under its index key, so a bad name on the
                    // first element gives "0_items.name".
                    ValidatorHelper.getContext().put(name + "."  + constraintViolation.getPropertyPath(), constraintViolation.getMessage());
                }
            }
        }

    }
}
