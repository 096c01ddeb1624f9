// Stand-in for Minecraft: reads a core shader's JSON, its two programs and its uniforms; compiles nothing.
package net.minecraft.client.renderer;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import org.joml.Matrix4f;

public class ShaderInstance {
    private final Map<String, Uniform> uniforms = new HashMap<>();

    /**
     * The vertex format is ignored; Minecraft binds its attributes from it.
     */
    public ShaderInstance(ResourceProvider provider, ResourceLocation name, VertexFormat format) throws IOException {
        JsonObject json;
        try (Reader reader = open(provider, name.getNamespace(), name.getPath() + ".json")) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String stage : new String[] {"vertex", "fragment"}) {
            ResourceLocation program = ResourceLocation.parse(json.get(stage).getAsString());
            open(provider, program.getNamespace(), program.getPath() + (stage.equals("vertex") ? ".vsh" : ".fsh")).close();
        }
        for (JsonElement uniform : json.getAsJsonArray("uniforms")) {
            // Every uniform becomes a 4x4 matrix whatever its declared type; Minecraft sizes each
            // from its JSON type and count.
            uniforms.put(uniform.getAsJsonObject().get("name").getAsString(), new Uniform());
        }
    }

    private static Reader open(ResourceProvider provider, String namespace, String path) throws IOException {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath(namespace, "shaders/core/" + path);
        return provider.getResource(location).orElseThrow(() -> new IOException("missing " + location)).openAsReader();
    }

    /** The uniform of that name, or null when the shader declares none. */
    public Uniform getUniform(String name) { return uniforms.get(name); }

    public static class Uniform {
        public final Matrix4f value = new Matrix4f();

        public void set(Matrix4f matrix) { value.set(matrix); }
    }
}
