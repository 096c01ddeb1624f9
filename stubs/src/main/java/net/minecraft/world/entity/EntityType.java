// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, "player");
    /**
     * Null factory, so create throws here; Minecraft can create zombies.
     */
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(null, "zombie");
    public static final EntityType<Skeleton> SKELETON = new EntityType<>(Skeleton::new, "skeleton");
    public static final EntityType<Arrow> ARROW = new EntityType<>(Arrow::new, "arrow");
    private final EntityFactory<T> factory;
    private final String id;

    private EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    public static ResourceLocation getKey(EntityType<?> type) { return ResourceLocation.parse(type.id); }

    public T create(Level level) { return factory.create(this, level); }

    @Override
    public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped.
            return new Builder<>(factory);
        }

        /**
         * Ignores the size, so no dimensions are kept.
         */
        public Builder<T> sized(float width, float height) { return this; }

        public EntityType<T> build(String id) { return new EntityType<>(factory, id); }
    }
}
