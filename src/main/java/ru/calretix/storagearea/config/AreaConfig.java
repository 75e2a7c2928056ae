/*
 * Builds a ForgeConfigSpec with permissions, selection and loot sections, holding each bounded
 * integer setting as a static field. The static initializer defines every value with its key,
 * default and allowed range, then builds SERVER_SPEC once. Other code reads limits through these
 * fields.
 */
package ru.calretix.storagearea.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AreaConfig {
    public static final ForgeConfigSpec SERVER_SPEC;

    public static final ForgeConfigSpec.IntValue REQUIRED_PERMISSION_LEVEL;
    public static final ForgeConfigSpec.IntValue MAX_EDGE_LENGTH;
    public static final ForgeConfigSpec.IntValue MAX_VOLUME;
    public static final ForgeConfigSpec.IntValue MAX_CONTAINERS;
    public static final ForgeConfigSpec.IntValue MAX_RULES;
    public static final ForgeConfigSpec.IntValue MAX_ITEMS_PER_CONTAINER;
    public static final ForgeConfigSpec.IntValue MAX_TOTAL_ITEMS_PER_RULE;

    static {
        // Each push is paired with a pop so keys nest under their section name; build runs only
        // after the last pop.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("permissions");
        // Accepts 0 to 4, default 2.
        REQUIRED_PERMISSION_LEVEL = builder
                .comment("Required vanilla permission level to use the wand. 0 = every player, 2 = operators by default.")
                .defineInRange("requiredPermissionLevel", 2, 0, 4);
        builder.pop();

        builder.push("selection");
        MAX_EDGE_LENGTH = builder
                .comment("Maximum selected size along one axis, in blocks.")
                .defineInRange("maxEdgeLength", 128, 1, 512);
        // Default is 64 cubed, 262144 blocks; the ceiling is 256 cubed, 16777216.
        MAX_VOLUME = builder
                .comment("Maximum selected volume, in blocks. Unloaded chunks are never loaded by this mod.")
                .defineInRange("maxVolume", 64 * 64 * 64, 1, 256 * 256 * 256);
        MAX_CONTAINERS = builder
                .comment("Maximum number of block inventories found and highlighted in one selection.")
                .defineInRange("maxContainers", 4096, 1, 32768);
        builder.pop();

        builder.push("loot");
        MAX_RULES = builder
                .comment("Maximum item rules accepted in one fill operation.")
                .defineInRange("maxRules", 16, 1, 64);
        // Default 256 * 9 is 2304 items.
        MAX_ITEMS_PER_CONTAINER = builder
                .comment("Upper bound for one rule's amount placed into a single container.")
                .defineInRange("maxItemsPerContainer", 256 * 9, 1, 100000);
        MAX_TOTAL_ITEMS_PER_RULE = builder
                .comment("Upper bound for one rule's global item target.")
                .defineInRange("maxTotalItemsPerRule", 100000, 1, 1000000);
        builder.pop();

        SERVER_SPEC = builder.build();
    }

    private AreaConfig() {
    }
}
