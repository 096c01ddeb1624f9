// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

import org.jetbrains.annotations.Nullable;

public class Item {
    public Item(Properties properties) {}

    /** The slot the item is worn in, or null for none. */
    @Nullable
    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }

    public static class Properties {
        public Properties stacksTo(int size) { return this; }
    }
}
