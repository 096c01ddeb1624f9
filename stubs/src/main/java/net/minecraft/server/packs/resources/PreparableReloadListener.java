// Stand-in for Minecraft: something that reloads with the resources (here at once, on one thread).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
