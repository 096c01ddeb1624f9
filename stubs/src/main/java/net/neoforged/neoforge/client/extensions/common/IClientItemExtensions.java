// Stand-in for NeoForge.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    Map<Item, IClientItemExtensions> REGISTERED = new HashMap<>();

    BlockEntityWithoutLevelRenderer getCustomRenderer();

    /**
     * Unregistered items give null here; NeoForge returns a default extension.
     */
    static IClientItemExtensions of(Item item) { return REGISTERED.get(item); }
}
