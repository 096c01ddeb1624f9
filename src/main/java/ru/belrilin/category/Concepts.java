package ru.belrilin.category;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

/** Adaptation concept names: Type_ and Contact_ are level ladders, the rest are one-time. */
public final class Concepts
{
    private Concepts() {}

    public static String type(AdaptionCategory category)
    {
        return switch (category)
        {
            case FIRE -> "Env_Fire";
            case FALL -> "Env_FallDamage";
            default -> "Type_" + category.name();
        };
    }

    /** A hit's concept: its category's, but lava answers to Env_Lava. */
    public static String of(AdaptionCategory category, DamageSource source)
    {
        return source.is(DamageTypes.LAVA) ? "Env_Lava" : type(category);
    }

    public static String contact(String entityId)
    {
        return "Contact_" + entityId;
    }

    public static boolean isLevelBased(String concept)
    {
        return concept.startsWith("Type_") || concept.startsWith("Contact_");
    }

    public static boolean isOneTime(String concept)
    {
        return !isLevelBased(concept);
    }
}
