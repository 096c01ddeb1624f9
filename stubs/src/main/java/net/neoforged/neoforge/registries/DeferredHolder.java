// Stand-in for NeoForge.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    void bind(T bound) { value = bound; }

    @Override
    public T get() {
        // Throws IllegalStateException here; NeoForge throws NullPointerException.
        if (value == null) { throw new IllegalStateException("Trying to access unbound value: " + id); }
        return value;
    }
}
