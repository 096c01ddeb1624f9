// Stand-in for Minecraft: makes damage sources, tagged as the vanilla damage type tags tag them.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    private static DamageSource source(ResourceKey<DamageType> type, Entity causing) {
        // At most one tag per type; vanilla gives some several, fall also bypassing armor.
        Set<TagKey<DamageType>> tags = type == DamageTypes.ARROW ? Set.of(DamageTypeTags.IS_PROJECTILE)
                : type == DamageTypes.IN_FIRE || type == DamageTypes.LAVA ? Set.of(DamageTypeTags.IS_FIRE)
                : type == DamageTypes.FALL ? Set.of(DamageTypeTags.IS_FALL)
                : type == DamageTypes.GENERIC_KILL ? Set.of(DamageTypeTags.BYPASSES_INVULNERABILITY) : Set.of();
        return new DamageSource(type, tags, causing);
    }

    public DamageSource inFire() { return source(DamageTypes.IN_FIRE, null); }

    public DamageSource lava() { return source(DamageTypes.LAVA, null); }

    public DamageSource fall() { return source(DamageTypes.FALL, null); }

    public DamageSource magic() { return source(DamageTypes.MAGIC, null); }

    public DamageSource generic() { return source(DamageTypes.GENERIC, null); }

    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL, null); }

    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }

    /**
     * Drops the arrow; Minecraft keeps it as direct entity.
     */
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return source(DamageTypes.ARROW, owner); }
}
