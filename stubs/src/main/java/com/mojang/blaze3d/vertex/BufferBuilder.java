// Stand-in for Minecraft: records each vertex as {x, y, z, r, g, b, a} (colour 0..255).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        // Unlike Minecraft, keeps plain float arrays and ignores any vertex format.
        vertices.add(new float[] {x, y, z, 255, 255, 255, 255});
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = r;
        v[4] = g;
        v[5] = b;
        v[6] = a;
        return this;
    }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) { throw new IllegalStateException("BufferBuilder was empty"); }
        return new MeshData(List.copyOf(vertices));
    }
}
