// Stand-in for Minecraft: the block entity render dispatcher (nothing to dispatch here).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {}
