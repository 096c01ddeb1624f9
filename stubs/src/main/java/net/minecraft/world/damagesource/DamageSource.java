// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Set<TagKey<DamageType>> tags;
    private final Entity causing;

    public DamageSource(ResourceKey<DamageType> type, Set<TagKey<DamageType>> tags, @Nullable Entity causing) {
        this.type = type;
        this.tags = tags;
        this.causing = causing;
    }

    public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }

    /**
     * Reads the set given here; Minecraft asks the type's registry tags.
     */
    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }

    @Nullable
    public Entity getEntity() { return causing; }
}
