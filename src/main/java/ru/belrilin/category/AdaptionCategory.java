package ru.belrilin.category;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

/** The damage categories the wheel adapts to. */
public enum AdaptionCategory
{
    MOB, PROJECTILE, MAGIC, FIRE, FALL, OTHER;

    /** By the damage type's tags and key; anything else is OTHER. */
    public static AdaptionCategory match(DamageSource source)
    {
        if (source.is(DamageTypeTags.IS_PROJECTILE)) return PROJECTILE;
        if (source.is(DamageTypeTags.IS_FIRE)) return FIRE;
        if (source.is(DamageTypeTags.IS_FALL)) return FALL;
        if (source.is(DamageTypes.MAGIC)) return MAGIC;
        if (source.is(DamageTypes.MOB_ATTACK)) return MOB;
        return OTHER;
    }
}
