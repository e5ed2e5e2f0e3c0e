// Stand-in for Forge's ForgeConfigSpec: values by their dotted path, answering their default until one is set.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Here the map is flat and keyed by the dotted path, such as "a.b.c"; Forge's getValues
     * answers a nested UnmodifiableConfig instead.
     */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The comment lines are dropped in this stub, while Forge keeps them for the config file
         * it writes.
         */
        public Builder comment(String... lines) { return this; }

        public Builder push(String name) {
            path.addLast(name);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, new ForgeConfigSpec(values));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, value);
            return value;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, new ConfigValue<>(defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue, min, max));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        /**
         * No config file is read here, so get answers the default until set is called; Forge's
         * value comes from the loaded config file.
         */
        @Override
        public T get() { return value != null ? value : defaultValue; }

        public void set(T value) { this.value = value; }

        /** Sets the value from text; answers why it was refused, or null. */
        public String setFromText(String text) {
            try {
                T parsed = parse(text.trim());
                if (parsed == null) {
                    return "not a valid value: " + text;
                }
                set(parsed);
                return null;
            } catch (NumberFormatException e) {
                return "not a number: " + text;
            }
        }

        @SuppressWarnings("unchecked")
        T parse(String text) {
            return defaultValue instanceof String ? (T) text : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        @Override
        Boolean parse(String text) {
            return text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null;
        }
    }

    /** A value that takes only text parsing to a value from min to max. */
    public static class RangedValue<T extends Comparable<T>> extends ConfigValue<T> {
        private final T min;
        private final T max;
        private final Function<String, T> parser;

        RangedValue(T defaultValue, T min, T max, Function<String, T> parser) {
            super(defaultValue);
            this.min = min;
            this.max = max;
            this.parser = parser;
        }

        @Override
        T parse(String text) {
            T parsed = parser.apply(text);
            return parsed.compareTo(min) >= 0 && parsed.compareTo(max) <= 0 ? parsed : null;
        }
    }

    public static class DoubleValue extends RangedValue<Double> {
        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue, min, max, Double::valueOf);
        }
    }

    public static class IntValue extends RangedValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(defaultValue, min, max, Integer::valueOf);
        }
    }
}
