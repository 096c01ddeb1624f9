// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {}

    /**
     * Empty here; Minecraft's draws built-in items like shields and tridents.
     */
    public void renderByItem(
            ItemStack stack, ItemDisplayContext context, PoseStack pose,
            MultiBufferSource buffers, int packed_light, int packed_overlay
    ) {}
}
