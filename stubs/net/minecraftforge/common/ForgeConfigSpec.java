// Stand-in for Forge's ForgeConfigSpec: integer values with their defaults.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    public final List<IntValue> values;

    private ForgeConfigSpec(List<IntValue> values) { this.values = values; }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();

        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }

        /**
         * path, min and max are not kept here, unlike Forge's spec.
         */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class IntValue {
        public final int defaultValue;
        private int value;

        IntValue(int defaultValue) { this.defaultValue = this.value = defaultValue; }
        public Integer get() { return value; }
        public void set(Integer value) { this.value = value; }
    }
}
