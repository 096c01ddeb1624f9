package ru.belrilin.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Adaptation and Dive settings. */
public final class AdaptionConfig
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** The old capstone: any ladder at level 8 nullifies its category. */
    public static final ModConfigSpec.BooleanValue FULL_IMMUNITY_AT_MAX = BUILDER.define("fullImmunityAtMax", false);
    /** Blocks a tick. */
    public static final ModConfigSpec.DoubleValue DIVE_SPEED = BUILDER.defineInRange("diveSpeed", 5.0, 4.0, 20.0);
    public static final ModConfigSpec.DoubleValue DIVE_RADIUS = BUILDER.defineInRange("diveRadius", 3.0, 0.0, 8.0);
    /** At least the volume of a DIVE_RADIUS ball. */
    public static final ModConfigSpec.IntValue DIVE_MAX_BLOCKS = BUILDER.defineInRange("diveMaxBlocks", 128, 0, 4096);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /** Percent taken off a hit by a Type_ ladder at levels 1..8, and by a Contact_ ladder. */
    private static final int[] DEFENSE_REDUCTION = {10, 15, 20, 30, 35, 45, 50, 60};
    private static final int[] CONTACT_PROTECTION = {15, 20, 25, 35, 40, 45, 50, 60};

    private AdaptionConfig() {}

    public static int defenseReduction(int level)
    {
        return percent(DEFENSE_REDUCTION, level);
    }

    public static int contactProtection(int level)
    {
        return percent(CONTACT_PROTECTION, level);
    }

    private static int percent(int[] table, int level)
    {
        return level < 1 ? 0 : table[Math.min(level, table.length) - 1];
    }
}
