// Stand-in for Minecraft.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {}
