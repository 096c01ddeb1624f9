// Stand-in for Minecraft: an entity renderer, and the renderers made from the registered providers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public abstract class EntityRenderer<T extends Entity> {
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
    }

    /** The renderer of a type; a type with none has no way to be drawn, as in the game. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> of(EntityType<?> type) {
        EntityRenderer<T> renderer = (EntityRenderer<T>) RENDERERS.get(type);
        if (renderer == null) { throw new IllegalStateException("no renderer for " + type); }
        return renderer;
    }

    public void render(T entity, float partial_tick) {}
}
