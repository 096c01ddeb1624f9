package ru.belrilin.category;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

/**
 * Имена концептов адаптации. {@code Type_*} и {@code Contact_*} — лестницы уровней,
 * остальные ({@code Env_*}, {@code Mutation_*}) проходятся один раз.
 */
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

    /** Концепт удара: как у категории, но лава отвечает своему {@code Env_Lava}. */
    public static String of(AdaptionCategory category, DamageSource source)
    {
        return source.is(DamageTypes.LAVA) ? "Env_Lava" : type(category);
    }

    /** Лестница против одного вида мобов, по id его типа. */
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
