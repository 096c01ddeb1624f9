/*
 * Defines a slash projectile that the shared base tick discards once its tick count reaches 240.
 */
package ru.belrilin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The spatial rift: gone after 240 ticks. */
public class SpatialRiftProjectile extends SlashProjectile {
    public SpatialRiftProjectile(EntityType<? extends SpatialRiftProjectile> type, Level level) {
        super(type, level, 240);
    }
}
