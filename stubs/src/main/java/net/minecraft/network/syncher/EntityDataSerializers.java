// Stand-in for Minecraft.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * No wire format here.
     */
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {
    };
}
