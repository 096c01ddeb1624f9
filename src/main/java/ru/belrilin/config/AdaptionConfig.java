package ru.belrilin.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Конфиг адаптации и способности Dive.
 */
public final class AdaptionConfig
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** Старый капстоун: любая лестница на 8 уровне обнуляет урон своей категории. */
    public static final ModConfigSpec.BooleanValue FULL_IMMUNITY_AT_MAX = BUILDER.define("fullImmunityAtMax", false);
    /** Скорость пике, блоков за тик. */
    public static final ModConfigSpec.DoubleValue DIVE_SPEED = BUILDER.defineInRange("diveSpeed", 5.0, 4.0, 20.0);
    public static final ModConfigSpec.DoubleValue DIVE_RADIUS = BUILDER.defineInRange("diveRadius", 3.0, 0.0, 8.0);
    /** Не меньше объёма шара радиуса {@link #DIVE_RADIUS}. */
    public static final ModConfigSpec.IntValue DIVE_MAX_BLOCKS = BUILDER.defineInRange("diveMaxBlocks", 128, 0, 4096);

    public static final ModConfigSpec SPEC = BUILDER.build();

    /** Снижение урона в процентах по уровню лестницы {@code Type_*}, уровни 1..8. */
    private static final int[] DEFENSE_REDUCTION = {10, 15, 20, 30, 35, 45, 50, 60};
    /** То же для {@code Contact_*}. */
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
