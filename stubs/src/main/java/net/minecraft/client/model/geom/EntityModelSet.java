// Stand-in for Minecraft: the baked entity models (none here).
package net.minecraft.client.model.geom;

public class EntityModelSet {}
