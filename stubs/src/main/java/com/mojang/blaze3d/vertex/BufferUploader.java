// Stand-in for Minecraft: instead of a GPU upload, keeps each draw with the shader it used.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;

public class BufferUploader {
    /** The draws since the frame began. */
    public static final List<Draw> DRAWN = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) { DRAWN.add(new Draw(mesh, RenderSystem.getShader())); }

    public record Draw(MeshData mesh, ShaderInstance shader) {}
}
