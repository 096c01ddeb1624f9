/*
 * A single lazily created BlockEntityWithoutLevelRenderer draws the sword item for each display
 * context. The GUI gets a flat textured quad. Hand, ground, frame and NONE contexts scale the OBJ
 * mesh so its height maps to a fixed length, position it, and pass it to drawBlade, which emits
 * one lit quad per group of 44 floats. MeshReloadListener parses the mesh in prepare and publishes
 * it in apply through the static bladeMesh field. renderByItem reads that field once per call, and
 * draws no mesh while it is null. Any other context draws nothing.
 */
package ru.belrilin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3f;
import org.joml.Vector3f;
import org.slf4j.Logger;

/**
 * Draws the Sword of Extermination item from an OBJ mesh: a flat icon in the GUI, and the
 * shaded blade mesh in hand, on the ground and in frames.
 */
public final class SwordOfExterminationRenderer extends BlockEntityWithoutLevelRenderer {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The OBJ the reload listener reads; its texture is BLADE_TEXTURE.
     */
    private static final ResourceLocation BLADE_MODEL = ResourceLocation.fromNamespaceAndPath(
            "belrilin", "models/entity/soe.obj"
    );
    private static final ResourceLocation BLADE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "belrilin", "textures/item/soe_blade.png"
    );
    private static final ResourceLocation ICON_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "belrilin", "textures/item/sword_of_extermination.png"
    );

    /**
     * Written only by the reload listener's apply, read by renderByItem; volatile so the reading
     * thread sees the latest mesh. It is null before the first successful load and after a failed
     * one.
     */
    private static volatile ObjMesh bladeMesh;
    private static volatile SwordOfExterminationRenderer instance;

    /**
     * Double-checked locking: the volatile read is copied into a local so the fast path reads the
     * field once. The constructor calls Minecraft.getInstance, so the first call must happen once
     * the client exists.
     */
    public static SwordOfExterminationRenderer get() {
        SwordOfExterminationRenderer local_instance = instance;
        if (local_instance == null) {
            synchronized (SwordOfExterminationRenderer.class) {
                local_instance = instance;
                if (local_instance == null) {
                    local_instance = new SwordOfExterminationRenderer();
                    instance = local_instance;
                }
            }
        }
        return local_instance;
    }

    /**
     * Target mesh height in third person, in block units.
     */
    private static final float BLADE_LENGTH = 1.25F;
    /**
     * Shift along the rotated Y axis before scaling, so it is in block units rather than mesh
     * units.
     */
    private static final float ARM_SINK = 0.3F;
    private static final float ARM_TILT = 0.0F;
    /**
     * A sideways and forward inset of 0.125 block; its sign is flipped for the left hand.
     */
    private static final float ARM_RADIUS = 8.0F / 64.0F;
    private static final float FIRST_PERSON_SCALE = 0.85F;

    private static final float FIRST_PERSON_TILT = 30.0F;
    private static final float FIRST_PERSON_SINK = 0.18F;

    /**
     * Target mesh height on the ground, in frames and with no context.
     */
    private static final float LOOSE_LENGTH = 1.0F;
    // Minimum brightness of a face; the rest comes from how directly it faces the light.
    private static final float AMBIENT = 0.5F;

    /**
     * Fixed light direction, normalized once so the dot product in drawBlade is a plain cosine.
     */
    private static final Vector3f LIGHT = new Vector3f(0.3F, 0.7F, 0.65F).normalize();
    /**
     * One vector reused for every quad of every drawBlade call, so it only ever holds the normal
     * of the quad being emitted.
     */
    private static final Vector3f NORMAL_SCRATCH = new Vector3f();

    private SwordOfExterminationRenderer() {
        super(
                Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels()
        );
    }

    @Override
    public void renderByItem(
            ItemStack stack, ItemDisplayContext context, PoseStack pose,
            MultiBufferSource buffers, int packed_light, int packed_overlay
    ) {
        // Each return path below pops this push, so the caller's pose stack stays balanced.
        pose.pushPose();
        // Move the pivot to the middle of the item's block.
        pose.translate(0.5F, 0.5F, 0.5F);

        if (context == ItemDisplayContext.GUI) {
            // The GUI slot shows a flat icon instead of the mesh.
            drawIcon(pose, buffers, packed_light, packed_overlay);
            pose.popPose();
            return;
        }

        ObjMesh mesh = bladeMesh;
        if (mesh == null) {
            // The mesh failed to load; the reload listener has already logged why.
            pose.popPose();
            return;
        }
        float scale;
        switch (context) {
            case FIRST_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND -> {
                // The scale turns the mesh's height into 1.0625 units: a mesh 2.125 tall gets
                // scale 0.5. The rotation comes before the sink, so the sink moves along the
                // tilted axis.
                scale = 1.0625F / mesh.height();
                pose.mulPose(Axis.XP.rotationDegrees(120.0F));
                pose.translate(0.0F, FIRST_PERSON_SINK, 0.0F);
                pose.scale(scale, scale, scale);
            }
            case THIRD_PERSON_RIGHT_HAND, THIRD_PERSON_LEFT_HAND -> {
                // A mesh 2.5 tall gets scale 0.5 and is drawn 1.25 blocks long.
                scale = BLADE_LENGTH / mesh.height();
                float inset = context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND ? -ARM_RADIUS : ARM_RADIUS;
                pose.mulPose(Axis.XP.rotationDegrees(90.0F));
                pose.translate(inset, 0.0F, ARM_RADIUS);
                pose.translate(0.0F, ARM_SINK, 0.0F);
                pose.scale(scale, scale, scale);
            }
            case GROUND, FIXED, NONE -> {
                // Scaled to one block tall and raised half a block above the pivot.
                scale = LOOSE_LENGTH / mesh.height();
                pose.translate(0.0F, 0.5F, 0.0F);
                pose.scale(scale, scale, scale);
            }
            default -> {
                // Other contexts draw nothing.
                pose.popPose();
                return;
            }
        }
        // Center the mesh vertically on the pivot.
        pose.translate(0.0F, -mesh.height() * 0.5F, 0.0F);

        // After the centering translate, mesh coordinates go straight into drawBlade; all sizing
        // lives in the pose.
        drawBlade(mesh, pose, buffers, packed_light, packed_overlay);
        pose.popPose();
    }

    private static void drawIcon(PoseStack pose, MultiBufferSource buffers, int packed_light, int packed_overlay) {
        // No-cull keeps the flat icon visible from behind.
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(ICON_TEXTURE));
        PoseStack.Pose last = pose.last();
        // A unit square around the pivot; V is flipped against Y, so the texture's top row (v = 0)
        // lands at y = +0.5.
        vertex(buffer, last, -0.5F, -0.5F, 0.0F, 1.0F, packed_light, packed_overlay);
        vertex(buffer, last, 0.5F, -0.5F, 1.0F, 1.0F, packed_light, packed_overlay);
        vertex(buffer, last, 0.5F, 0.5F, 1.0F, 0.0F, packed_light, packed_overlay);
        vertex(buffer, last, -0.5F, 0.5F, 0.0F, 0.0F, packed_light, packed_overlay);
    }

    private static void vertex(
            VertexConsumer buffer, PoseStack.Pose last,
            float x, float y, float u, float v, int packed_light, int packed_overlay
    ) {
        // White vertex color leaves the texture's colors unchanged; the normal points along +Z,
        // out of the quad.
        buffer.addVertex(last, x, y, 0.0F)
                .setColor(0xFF, 0xFF, 0xFF, 0xFF)
                .setUv(u, v)
                .setOverlay(packed_overlay)
                .setLight(packed_light)
                .setNormal(0.0F, 0.0F, 1.0F);
    }

    /**
     * The mesh arrives as interleaved quads of four corners with eleven floats each. Each quad is
     * shaded by its first corner's stored normal against a fixed light direction.
     */
    private static void drawBlade(ObjMesh mesh, PoseStack pose, MultiBufferSource buffers, int packed_light, int packed_overlay) {
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutoutNoCull(BLADE_TEXTURE));
        PoseStack.Pose last = pose.last();
        Matrix3f normal_matrix = last.normal();
        float[] corners = mesh.quadCorners();

        // Each quad is 4 corners of 11 floats, 44 in all; within a corner, 0-2 are position, 3-4
        // UV and 5-7 the normal.
        for (int quad_start = 0; quad_start < corners.length; quad_start += 44) {
            // The pose's normal matrix rotates the stored normal, and normalizing undoes any
            // length change from scaling.
            NORMAL_SCRATCH.set(
                    corners[quad_start + 5], corners[quad_start + 6], corners[quad_start + 7]
            ).mul(normal_matrix).normalize();
            // Shade runs from 0.5 to 1.0: a normal along the light gives 1.0, a perpendicular one
            // 0.5, and the absolute value lights back faces like front faces.
            float shade = AMBIENT + (1.0F - AMBIENT) * Math.abs(NORMAL_SCRATCH.dot(LIGHT));

            for (int corner_index = 0; corner_index < 4; corner_index++) {
                int offset = quad_start + corner_index * 11;
                buffer.addVertex(last, corners[offset], corners[offset + 1], corners[offset + 2])
                        .setColor(shade, shade, shade, 1.0F)
                        .setUv(corners[offset + 3], corners[offset + 4])
                        .setOverlay(packed_overlay)
                        .setLight(packed_light)
                        .setNormal(NORMAL_SCRATCH.x(), NORMAL_SCRATCH.y(), NORMAL_SCRATCH.z());
            }
        }
    }

    /** Loads the blade mesh on every resource reload; a failed load leaves no mesh to draw. */
    public static final class MeshReloadListener extends SimplePreparableReloadListener<ObjMesh> {
        @Override
        protected ObjMesh prepare(ResourceManager resource_manager, ProfilerFiller profiler) {
            // Returning null here still reaches apply, so a reload without the model clears any
            // mesh loaded earlier.
            Optional<Resource> resource = resource_manager.getResource(BLADE_MODEL);
            if (resource.isEmpty()) {
                LOGGER.error(
                        "[{}] Sword model {} is not in the resource manager; the blade will not draw",
                        "belrilin", BLADE_MODEL
                );
                return null;
            }
            // The reader is closed on every path; RuntimeException is caught too, so a malformed
            // file only leaves the blade undrawn instead of failing the whole reload.
            try (BufferedReader reader = resource.get().openAsReader()) {
                ObjMesh parsed = ObjMesh.parse(reader);
                LOGGER.info(
                        "[{}] Sword model {}: {} faces -> {} triangles, {} units long",
                        "belrilin", BLADE_MODEL,
                        parsed.faceCount(), parsed.triangleCount(), parsed.height()
                );
                return parsed;
            } catch (IOException | RuntimeException exception) {
                LOGGER.error(
                        "[{}] Could not read sword model {}; the blade will not draw",
                        "belrilin", BLADE_MODEL, exception
                );
                return null;
            }
        }

        @Override
        protected void apply(ObjMesh parsed, ResourceManager resource_manager, ProfilerFiller profiler) {
            // Stores null as well as a parsed mesh; renderByItem treats null as nothing to draw.
            bladeMesh = parsed;
        }
    }
}
