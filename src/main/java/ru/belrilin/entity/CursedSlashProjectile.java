/*
 * Defines a slash projectile that the shared base tick discards once its tick count reaches 36.
 */
package ru.belrilin.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The cursed slash: gone after 36 ticks. */
public class CursedSlashProjectile extends SlashProjectile {
    public CursedSlashProjectile(EntityType<? extends CursedSlashProjectile> type, Level level) {
        super(type, level, 36);
    }
}
