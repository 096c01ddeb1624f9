// Stand-in for Minecraft.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean run_even_if_frozen);
}
