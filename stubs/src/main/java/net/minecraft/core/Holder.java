// Stand-in for Minecraft.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {
    T value();

    /**
     * A lambda here, so two holders of equal values are not equal, unlike Minecraft's Direct
     * record.
     */
    static <T> Holder<T> direct(T value) { return () -> value; }
}
