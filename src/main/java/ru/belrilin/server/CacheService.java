package ru.belrilin.server;

/** The 9x6 cache grid, under the inventory (176x294 panel) or beside it (352x166). */
public final class CacheService
{
    private static final int INVENTORY_WIDTH = 176;
    private static final int INVENTORY_HEIGHT = 166;
    private static final int SLOT_SIZE = 18;
    /** First slot in the 128-pixel cache texture: past the frame, under the label strip. */
    private static final int GRID_LEFT = 8;
    private static final int GRID_TOP = 14;

    private CacheService() {}

    public static int slotX(int column)
    {
        return GRID_LEFT + column * SLOT_SIZE;
    }

    public static int slotY(int row)
    {
        return INVENTORY_HEIGHT + sideSlotY(row);
    }

    public static int sideSlotX(int column)
    {
        return INVENTORY_WIDTH + slotX(column);
    }

    public static int sideSlotY(int row)
    {
        return GRID_TOP + row * SLOT_SIZE;
    }
}
