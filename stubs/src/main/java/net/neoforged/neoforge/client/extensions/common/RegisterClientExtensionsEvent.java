// Stand-in for NeoForge.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        // A repeated item replaces the earlier extension; NeoForge rejects duplicates.
        for (Item item : items) { IClientItemExtensions.REGISTERED.put(item, extensions); }
    }
}
