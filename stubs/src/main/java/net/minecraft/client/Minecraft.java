// Stand-in for Minecraft: the client, with its level, key presses, ticks, frames and item drawing.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level = new ClientLevel();
    public final Camera camera = new Camera();

    public static Minecraft getInstance() {
        if (instance == null) { instance = new Minecraft(); }
        return instance;
    }

    /**
     * A new empty dispatcher each call; Minecraft keeps one shared dispatcher.
     */
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return new BlockEntityRenderDispatcher(); }

    public EntityModelSet getEntityModels() { return new EntityModelSet(); }

    /** One client tick: the level's entities, then the tick event. */
    public void tick() {
        // Only entity ticks and the Post event; NeoForge posts ClientTickEvent.Pre first.
        level.tickEntities();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws one frame from the camera and returns what was drawn. */
    public java.util.List<BufferUploader.Draw> renderFrame(float partial_tick) {
        BufferUploader.DRAWN.clear();
        for (Entity entity : level.entitiesForRendering()) {
            EntityRenderer.of(entity.getType()).render(entity, partial_tick);
        }
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), 16F / 9F, 0.05F, 512F);
        // Only the AFTER_ENTITIES stage, with a fixed 70-degree field of view; NeoForge posts
        // every stage using the player's setting.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES,
                camera, new Matrix4f().rotate(camera.rotation), projection, ignored -> partial_tick));
        return java.util.List.copyOf(BufferUploader.DRAWN);
    }

    /** Draws an item as the item renderer does: through its client extension's renderer, if any. */
    public MultiBufferSource.BufferSource renderItem(ItemStack stack, ItemDisplayContext context) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        IClientItemExtensions extensions = IClientItemExtensions.of(stack.getItem());
        if (extensions != null) {
            extensions.getCustomRenderer().renderByItem(stack, context, new PoseStack(), buffers, 0xF000F0, 0);
        }
        return buffers;
    }
}
