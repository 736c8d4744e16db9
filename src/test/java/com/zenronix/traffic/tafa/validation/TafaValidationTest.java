/*
 * Tests the validation support outside the web app: an ApplicationContextRunner loads
 * ValidationAutoConfiguration with three sample beans, and each test checks which beans are
 * proxied and which property paths a ConstraintViolationException carries. paths() runs a call and
 * collects those paths, and it fails if the call is not refused. Handler's methods put @BeanValid,
 * bean validation constraints and @ArrayValid on their parameters. Kinds is checked directly
 * through the context's Validator, together with the keys that ValidatorHelper keeps in its
 * context; the test clears that context before and after.
 */
package com.zenronix.traffic.tafa.validation;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.zenronix.traffic.tafa.validation.annotation.ArrayValid;
import com.zenronix.traffic.tafa.validation.annotation.BeanValid;
import com.zenronix.traffic.tafa.validation.annotation.NoValid;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolationException;
import javax.validation.Validator;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 参数校验:经ValidationAutoConfiguration包装的处理器,以及ArrayValidImpl依赖的规则
 */
class TafaValidationTest {

    /**
     * Every run starts a fresh context, and withPropertyValues answers a new runner with the extra
     * settings, so these base settings stay as they are.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withUserConfiguration(ValidationAutoConfiguration.class, Handler.class, SkippedHandler.class, Service.class);

    @Test
    void beanValidChecksNamedGroupsAndSkipsNull() {
        runner.run(ctx -> {
            // The bean is the proxy, so its calls pass through the validation.
            Handler handler = ctx.getBean(Handler.class);
            Form form = new Form();
            // An empty name breaks @NotBlank in the Strict group, while age stays null.
            form.name = "";
            // age(Default组)为空也不报错,只校验Strict组
            assertThat(paths(() -> handler.form(form))).containsExactly("name");
            // A null form is not checked and the call goes through.
            assertThat(handler.form(null)).isEqualTo("form");
            form.name = "a";
            assertThat(handler.form(form)).isEqualTo("form");
        });
    }

    @Test
    void constraintsOnParametersAreChecked() throws Exception {
        runner.run(ctx -> {
            Handler handler = ctx.getBean(Handler.class);
            // The empty name fails @NotBlank and "x" fails ^\d+$, so both parameter names come
            // back; the unconstrained note may be null.
            assertThat(paths(() -> handler.params("", Arrays.asList("1", "x"), null))).containsExactlyInAnyOrder("name", "ids");
            assertThat(handler.params("a", Collections.singletonList("1"), null)).isEqualTo("params");
        });
        // Called statically, with no context; for form and a Form argument it answers null.
        assertThat(ValidatorHelper.getMethodParameterBean(Handler.class, Handler.class.getMethod("form", Form.class),
                new Object[]{new Form()})).isNull();
    }

    @Test
    void arrayValidChecksBeansAndRequired() {
        runner.run(ctx -> {
            Handler handler = ctx.getBean(Handler.class);
            // One bad item refuses the whole parameter under the path "items"; a null array is
            // refused because required = true.
            assertThat(paths(() -> handler.items(new Item[]{new Item("a"), new Item("")}))).containsExactly("items");
            assertThat(paths(() -> handler.items(null))).containsExactly("items");
            // A null element among the items is skipped, not refused.
            assertThat(handler.items(new Item[]{new Item("a"), null})).isEqualTo("items");
            // 上一次失败留下的上下文已被清除
            assertThat(handler.items(new Item[]{new Item("a")})).isEqualTo("items");
        });
    }

    @Test
    void noValidAndSettingsChooseWhatIsWrapped() {
        runner.run(ctx -> {
            // @NoValid on a method lets a blank name through even though the class is proxied.
            assertThat(ctx.getBean(Handler.class).skip("")).isEqualTo("skip");
            // @NoValid on the class leaves it unproxied, and Service is not proxied under the
            // default settings.
            assertThat(AopUtils.isAopProxy(ctx.getBean(SkippedHandler.class))).isFalse();
            assertThat(AopUtils.isAopProxy(ctx.getBean(Service.class))).isFalse();
        });
        // Excluding the package leaves Handler unproxied.
        runner.withPropertyValues("tafa.validation.excludePackages=com.zenronix.traffic.tafa.validation")
                .run(ctx -> assertThat(AopUtils.isAopProxy(ctx.getBean(Handler.class))).isFalse());
        // A custom pointcut replaces the default choice: only Service.run matches, so Service is
        // proxied and refuses a blank name while Handler is left alone.
        runner.withPropertyValues("tafa.validation.expression=execution(* " + Service.class.getName() + ".run(..))")
                .run(ctx -> {
                    assertThat(AopUtils.isAopProxy(ctx.getBean(Handler.class))).isFalse();
                    assertThat(paths(() -> ctx.getBean(Service.class).run(""))).containsExactly("name");
                });
    }

    @Test
    void arrayValidRulesPerElementKind() {
        runner.run(ctx -> {
            Validator validator = ctx.getBean(Validator.class);
            // Cleared first so that keys from earlier validations do not show up in the checks.
            ValidatorHelper.removeContext();
            try {
                assertThat(validator.validate(new Kinds(1))).isEmpty();
                assertThat(ValidatorHelper.getContext()).isEmpty();
                // 只有i不合法:上下文中i的错误不算到其他字段上
                Kinds one = new Kinds(1);
                one.i = new int[]{7};
                // With only i holding a bad element, the violation is reported on i alone.
                assertThat(validator.validate(one)).extracting(v -> v.getPropertyPath().toString()).containsExactly("i");
                ValidatorHelper.removeContext();
                // With n = 7 every index-1 element fails; each key is the index, an underscore and
                // the annotation's value, for example i = {1, 7} gives "1_i", and for bean
                // elements the failing property follows, as in "1_o.name".
                assertThat(validator.validate(new Kinds(7))).isNotEmpty();
                assertThat(ValidatorHelper.getContext()).containsOnlyKeys(
                        "1_i", "1_b", "1_c", "1_s", "1_l", "1_f", "1_d", "1_o.name", "1_list");
            } finally {
                // Cleared in finally so that whatever runs next starts with an empty context.
                ValidatorHelper.removeContext();
            }
        });
    }

    private static Set<String> paths(Runnable call) {
        try {
            call.run();
        } catch (ConstraintViolationException e) {
            // Only a ConstraintViolationException is caught; other exceptions reach the test.
            return e.getConstraintViolations().stream().map(v -> v.getPropertyPath().toString()).collect(Collectors.toSet());
        }
        throw new AssertionError("not refused");
    }

    interface Strict {
    }

    static class Form {
        /**
         * Checked only in the Strict group; age is in the default group, so form() leaves it
         * unchecked.
         */
        @NotBlank(groups = Strict.class)
        String name;
        @NotNull
        Integer age;
    }

    static class Item {
        @NotBlank
        String name;

        Item(String name) {
            this.name = name;
        }
    }

    /**
     * 每种数组/集合各一个字段,下标1的元素在n不为1时不合法
     */
    static class Kinds {
        /**
         * The pattern is matched against each element's text: index 1 holds n, so n = 1 passes ^1
         * and n = 7 fails it.
         */
        @ArrayValid(value = "i", pattern = "^1")
        int[] i;
        @ArrayValid(value = "b", pattern = "^1")
        byte[] b;
        @ArrayValid(value = "c", pattern = "^1")
        char[] c;
        @ArrayValid(value = "s", pattern = "^1")
        short[] s;
        @ArrayValid(value = "l", pattern = "^1")
        long[] l;
        @ArrayValid(value = "f", pattern = "^1")
        float[] f;
        @ArrayValid(value = "d", pattern = "^1")
        double[] d;
        /**
         * The constructor does not set z, so it keeps a single element.
         */
        @ArrayValid(value = "z", pattern = "^1")
        boolean[] z = {true};
        /**
         * No pattern here; each Item is validated as a bean.
         */
        @ArrayValid("o")
        Item[] o;
        @ArrayValid(value = "list", pattern = "^1")
        List<String> list;

        Kinds(int n) {
            i = new int[]{1, n};
            b = new byte[]{1, (byte) n};
            c = new char[]{'1', (char) ('0' + n)};
            s = new short[]{1, (short) n};
            l = new long[]{1, n};
            f = new float[]{1, n};
            d = new double[]{1, n};
            o = new Item[]{new Item("a"), new Item(n == 1 ? "a" : "")};
            list = Arrays.asList("1", String.valueOf(n));
        }
    }

    @RestController
    static class Handler {
        @PostMapping("/tafa-test/form")
        public String form(@BeanValid(groups = Strict.class) Form form) {
            return "form";
        }

        @GetMapping("/tafa-test/params")
        public String params(@NotBlank String name, @ArrayValid(value = "ids", pattern = "^\\d+$") List<String> ids, String note) {
            return "params";
        }

        /**
         * required = true refuses a null array, while null elements are skipped.
         */
        @PostMapping("/tafa-test/items")
        public String items(@ArrayValid(required = true) Item[] items) {
            return "items";
        }

        @NoValid
        @GetMapping("/tafa-test/skip")
        public String skip(@NotBlank String name) {
            return "skip";
        }
    }

    @NoValid
    @RestController
    static class SkippedHandler {
        @GetMapping("/tafa-test/skipped")
        public String run(@NotBlank String name) {
            return name;
        }
    }

    /**
     * Not a controller, so it is proxied only when the tafa.validation.expression setting names
     * it.
     */
    static class Service {
        public String run(@NotBlank String name) {
            return name;
        }
    }
}
