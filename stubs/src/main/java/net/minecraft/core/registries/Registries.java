// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class Registries {
    /**
     * Null parent, unlike Minecraft's root registry.
     */
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = ResourceKey.create(null, ResourceLocation.parse("entity_type"));
}
