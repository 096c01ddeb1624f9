package ru.belrilin.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * A flying slash: moves by its delta movement every tick, carries a synced roll, and is gone once
 * its lifetime has passed (the age at which SlashWorldRenderer has faded it out).
 */
public abstract class SlashProjectile extends Projectile {
    private static final EntityDataAccessor<Float> ROLL = SynchedEntityData.defineId(SlashProjectile.class, EntityDataSerializers.FLOAT);
    private final int lifetime;

    protected SlashProjectile(EntityType<? extends SlashProjectile> type, Level level, int lifetime) {
        super(type, level);
        this.lifetime = lifetime;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(ROLL, 0.0F);
    }

    public float getRoll() {
        return entityData.get(ROLL);
    }

    public void setRoll(float roll) {
        entityData.set(ROLL, roll);
    }

    @Override
    public void tick() {
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
        if (tickCount >= lifetime) {
            discard();
        }
    }
}
