// Stand-in for Minecraft: the type of a registry's key.
package net.minecraft.core;

public interface Registry<T> {}
