// Stand-in for Minecraft's SimpleOption (host stand-in, not the host): holds one value.
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    protected class_7277<T> field_37863;
    private String key;
    private class_7303<T> valueTextGetter;
    private class_7178<T> callbacks;
    private java.util.function.Consumer<T> changeCallback;

    public class_7172(String key, class_7277<T> tooltipFactory, class_7303<T> valueTextGetter, class_7178<T> callbacks, T defaultValue, java.util.function.Consumer<T> changeCallback) {
        this.key = key;
        this.field_37863 = tooltipFactory;
        this.valueTextGetter = valueTextGetter;
        this.callbacks = callbacks;
        this.value = defaultValue;
        this.changeCallback = changeCallback;
    }

    public class_7172(String key, class_7277<T> tooltipFactory, class_7303<T> valueTextGetter, class_7178<T> callbacks, com.mojang.serialization.Codec<T> codec, T defaultValue, java.util.function.Consumer<T> changeCallback) {
        // The codec is ignored here, unlike Minecraft's, which keeps it to read and write the
        // option's value.
        this(key, tooltipFactory, valueTextGetter, callbacks, defaultValue, changeCallback);
    }

    public static <T> class_7277<T> method_42399() {
        return value -> null;
    }

    public static <T> class_7277<T> method_42717(class_2561 text) {
        return value -> class_7919.method_47407(text);
    }

    public class_7178<T> method_41754() {
        return this.callbacks;
    }

    public class_339 method_18520(class_315 options, int x, int y, int width) {
        return this.method_47603(options, x, y, width, value -> {
        });
    }

    public class_339 method_47603(class_315 options, int x, int y, int width, java.util.function.Consumer<T> changeCallback) {
        return this.callbacks.method_41756(this.field_37863, options, x, y, width, changeCallback).apply(this);
    }

    /** The option's label with its value, as the value text getter words it. */
    class_2561 valueText() {
        return this.valueTextGetter.toString(class_2561.method_43471(this.key), this.value);
    }

    void changeValue(T value) {
        this.value = value;
        this.changeCallback.accept(value);
    }

    public interface class_7277<T> {
        class_7919 apply(T value);
    }

    public interface class_7303<T> {
        class_2561 toString(class_2561 optionText, T value);
    }

    public interface class_7178<T> {
        java.util.function.Function<class_7172<T>, class_339> method_41756(class_7277<T> tooltipFactory, class_315 options, int x, int y, int width, java.util.function.Consumer<T> changeCallback);
    }

    /** Callbacks whose widget is a slider over 0..1. */
    public interface class_7276<T> extends class_7178<T> {
        double toSliderProgress(T value);

        T toValue(double progress);

        @Override
        default java.util.function.Function<class_7172<T>, class_339> method_41756(class_7277<T> tooltipFactory, class_315 options, int x, int y, int width, java.util.function.Consumer<T> changeCallback) {
            return option -> new class_357(x, y, width, 20, option.valueText(), this.toSliderProgress(option.value)) {
                {
                    this.method_47400(tooltipFactory.apply(option.value));
                }

                @Override
                protected void method_25346() {
                    this.method_25355(option.valueText());
                }

                @Override
                protected void method_25344() {
                    option.changeValue(class_7276.this.toValue(this.field_22753));
                    changeCallback.accept(option.value);
                }
            };
        }
    }

    /** Whole numbers from min to max on a slider. */
    public record class_7174(int minInclusive, int maxInclusive) implements class_7276<Integer> {
        @Override
        public double toSliderProgress(Integer value) {
            return (value - this.minInclusive) / (double) (this.maxInclusive - this.minInclusive);
        }

        @Override
        public Integer toValue(double progress) {
            return (int) Math.round(this.minInclusive + progress * (this.maxInclusive - this.minInclusive));
        }
    }

    public T method_41753() {
        return this.value;
    }

    public void method_41748(T value) {
        // Sets the value with no validation and no change callback, unlike Minecraft's, which
        // validates it and runs the callback when the value differs.
        this.value = value;
    }
}
