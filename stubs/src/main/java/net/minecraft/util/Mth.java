// Stand-in for Minecraft.
package net.minecraft.util;

public class Mth {
    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }

    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }

    /**
     * Exact Math.sin; Minecraft's uses a lookup table.
     */
    public static float sin(float value) { return (float) Math.sin(value); }

    public static int floor(double value) { return (int) Math.floor(value); }
}
