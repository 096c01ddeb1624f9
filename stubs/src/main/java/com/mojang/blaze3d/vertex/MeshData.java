// Stand-in for Minecraft: the vertices of one finished buffer.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(List<float[]> vertices) {}
