// Stand-in for Minecraft.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    /**
     * EMPTY gives null here, where Minecraft gives air.
     */
    public Item getItem() { return item; }

    public boolean is(Item other) { return item != null && item == other; }
}
