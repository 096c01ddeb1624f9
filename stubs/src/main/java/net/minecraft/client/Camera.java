// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    /**
     * Public and settable here, where Minecraft keeps the camera position private behind
     * getPosition.
     */
    public Vec3 position = Vec3.ZERO;
    public final Quaternionf rotation = new Quaternionf();

    public Vec3 getPosition() { return position; }
}
