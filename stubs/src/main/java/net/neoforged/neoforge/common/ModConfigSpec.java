// Stand-in for NeoForge: config values; reading one before its config is loaded fails, as in the game.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

public class ModConfigSpec {
    private boolean loaded;

    public void acceptConfig() { loaded = true; }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public BooleanValue define(String path, boolean value) { return new BooleanValue(spec, value); }

        /**
         * Path, min and max are ignored here; NeoForge checks the default and corrects
         * out-of-range values.
         */
        public DoubleValue defineInRange(String path, double value, double min, double max) {
            return new DoubleValue(spec, value);
        }

        /**
         * Path and range are ignored here too.
         */
        public IntValue defineInRange(String path, int value, int min, int max) { return new IntValue(spec, value); }

        public ModConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final ModConfigSpec spec;
        private final T value;

        ConfigValue(ModConfigSpec spec, T value) {
            this.spec = spec;
            this.value = value;
        }

        @Override
        public T get() {
            if (!spec.loaded) { throw new IllegalStateException("Cannot get config value before config is loaded"); }
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, Boolean value) { super(spec, value); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec spec, Double value) { super(spec, value); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec spec, Integer value) { super(spec, value); }
    }
}
