package ru.belrilin.server;

/**
 * Раскладка сетки тайника 9x6: под инвентарём (панель 176x294) или сбоку от него (352x166).
 */
public final class CacheService
{
    /** Ванильная текстура инвентаря, 176x166. */
    private static final int INVENTORY_WIDTH = 176;
    private static final int INVENTORY_HEIGHT = 166;
    private static final int SLOT_SIZE = 18;
    /** Первый слот внутри 128-пиксельной текстуры тайника: слева рамка, сверху полоса подписи. */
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
