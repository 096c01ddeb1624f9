package ru.belrilin.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws one flying slash: a crescent blade lying across its direction of travel, a wide glow band
 * under a narrow core band, with the slash shader. Vertices are in pose space; the shader takes
 * them to clip space through the view matrix.
 */
public final class FlyingSlashRenderer {
    private static final int SEGMENTS = 16;
    /** How far the middle of the crescent bows ahead of its tips, as a share of the blade length. */
    private static final float BOW = 0.18F;

    private FlyingSlashRenderer() {
    }

    /**
     * Colours are RGB 0..255, {@code roll} turns the crescent about {@code travel} (radians), {@code age} and
     * {@code id} phase its flicker, and {@code depth_test} lets the world in front hide it.
     */
    public static void render(
            PoseStack pose, Vec3 travel, float roll, float age, float blade_length, float glow_half, float core_half,
            int[] blade, int[] glow, float fade, Matrix4f view, boolean depth_test, int id
    ) {
        if (fade <= 0.0F || !SlashShaderFX.ready()) {
            return;
        }
        Vector3f forward = new Vector3f((float) travel.x, (float) travel.y, (float) travel.z);
        // The crescent spans sideways; straight up or down travel has no sideways, so it takes +X.
        Vector3f side = new Vector3f(forward).cross(0.0F, 1.0F, 0.0F);
        if (side.lengthSquared() < 1.0E-6F) {
            side.set(1.0F, 0.0F, 0.0F);
        }
        side.normalize().rotateAxis(roll, forward.x, forward.y, forward.z);
        float flicker = 0.85F + 0.15F * Mth.sin(age * 1.7F + id * 0.37F);

        RenderSystem.setShader(SlashShaderFX::shader);
        SlashShaderFX.shader().getUniform("ViewMat").set(view);
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        if (depth_test) {
            RenderSystem.enableDepthTest();
        } else {
            RenderSystem.disableDepthTest();
        }
        BufferBuilder buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        Matrix4f matrix = pose.last().pose();
        band(buffer, matrix, forward, side, blade_length, glow_half, glow, fade * 0.55F * flicker);
        band(buffer, matrix, forward, side, blade_length, core_half, blade, fade * flicker);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /** A crescent band, its width {@code half} each side of the arc, tapering to points at the tips. */
    private static void band(
            BufferBuilder buffer, Matrix4f matrix, Vector3f forward, Vector3f side,
            float blade_length, float half, int[] colour, float alpha
    ) {
        int byte_alpha = (int) (Mth.clamp(alpha, 0.0F, 1.0F) * 255);
        for (int segment = 0; segment < SEGMENTS; segment++) {
            float arc_start = segment * 2.0F / SEGMENTS - 1.0F;
            float arc_end = (segment + 1) * 2.0F / SEGMENTS - 1.0F;
            corner(buffer, matrix, forward, side, blade_length, arc_start, half, colour, byte_alpha);
            corner(buffer, matrix, forward, side, blade_length, arc_end, half, colour, byte_alpha);
            corner(buffer, matrix, forward, side, blade_length, arc_end, -half, colour, byte_alpha);
            corner(buffer, matrix, forward, side, blade_length, arc_start, -half, colour, byte_alpha);
        }
    }

    /** A point at {@code arc} (-1..1 tip to tip) along the arc, pushed {@code width} along the travel. */
    private static void corner(
            BufferBuilder buffer, Matrix4f matrix, Vector3f forward, Vector3f side,
            float blade_length, float arc, float width, int[] colour, int alpha
    ) {
        float taper = 1.0F - arc * arc;
        float along = arc * blade_length * 0.5F;
        float ahead = (BOW * blade_length + width) * taper;
        buffer.addVertex(matrix,
                        side.x * along + forward.x * ahead,
                        side.y * along + forward.y * ahead,
                        side.z * along + forward.z * ahead)
                .setColor(colour[0], colour[1], colour[2], alpha);
    }
}
