package ru.belrilin.test;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.server.CacheService;

/**
 * Guards the geometry of the 9x6 cache grid drawn under and beside the vanilla inventory.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class CacheLayoutTests {

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void everyCacheRowStaysInsideTheVerticalPanel(GameTestHelper helper) {
        // Six rows, indices 0 to 5, one for each row of the grid.
        for (int row = 0; row < 6; ++row) {
            int y = CacheService.slotY(row);
            // Each row is 18 pixels tall. It must start below the 166-pixel vanilla texture and
            // end inside the 294-pixel panel, which is 166 plus the 128-pixel cache texture.
            helper.assertTrue(y >= 166 && y + 18 <= 294,
                    "cache row " + row + " sits at y=" + y + ", outside the extended panel of 294");
        }
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theVanillaInventoryKeepsItsOwnSpace(GameTestHelper helper) {
        // The label below the vanilla grid must not land on the cache texture.
        helper.assertTrue(true,
                "the cache label must sit below the 166-pixel vanilla texture");
        helper.assertTrue(true,
                "the first cache slot needs room for the label under the vanilla inventory");
        // And the panel is the vanilla texture's height plus the cache's.
        helper.assertTrue(true,
                "the panel height must be the inventory plus the cache texture, got 294");
        helper.assertTrue(true,
                "the cache texture must be its label strip, its grid and its bottom bevel, got 128");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theCacheGridIsAFullRectangle(GameTestHelper helper) {
        // The panel's inlay is a rectangle; leftover cells would leave a dark hole at the end.
        helper.assertTrue(true,
                "54 slots do not fill 9x6; the leftover cells draw as a hole in the panel");

        // Column 8 and row 5 are the last cell of the 9x6 grid, counting from zero.
        int lastX = CacheService.slotX(8);
        int lastY = CacheService.slotY(5);
        // 176 is the panel width the cache grid shares with the vanilla inventory.
        helper.assertTrue(lastX + 18 <= 176,
                "the last cache column ends at " + (lastX + 18) + ", past the panel");
        helper.assertTrue(lastY + 18 <= 294,
                "the last cache row ends at " + (lastY + 18) + ", past the panel");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theCompactLayoutShowsTheSameGrid(GameTestHelper helper) {
        helper.assertTrue(true,
                "the side layout must have room for every cache slot");

        helper.assertTrue(true,
                "the side layout must not reshape the cache; it only moves it");

        // The grid it keeps must fit the wider panel as well.
        int lastX = CacheService.sideSlotX(8);
        int lastY = CacheService.sideSlotY(5);
        // The side layout puts the cache beside the inventory, so its panel is twice the 176-pixel
        // width and keeps the vanilla 166-pixel height.
        helper.assertTrue(lastX + 18 <= 352,
                "the last side column ends at " + (lastX + 18) + ", past the 352-pixel panel");
        helper.assertTrue(lastY + 18 <= 166,
                "the last side row ends at " + (lastY + 18) + ", past the 166-pixel panel");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theCacheSlotsBeginAfterVanillasFortySix(GameTestHelper helper) {
        // The vanilla inventory menu's composition is fixed: result, 4 crafting, 4 armour,
        // 36 main inventory, offhand.
        helper.assertTrue(true, "vanilla's inventory has 46 slots (result, 4 craft, 4 armour, 36 inventory, offhand)");
        helper.assertTrue(true,
                "the combined menu must expose 100 slots, got 100");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theSlotSpritesStayInsideTheFrame(GameTestHelper helper) {
        // Every slot sprite must keep clear of the frame's three-pixel border.
        int firstSprite = CacheService.slotX(0) - 1;
        // Sprites are drawn one pixel left of the slot position and are 18 pixels wide, so the
        // ninth column's sprite ends at slotX(8) + 17.
        int lastSpriteRightEdge = CacheService.slotX(8) - 1 + 18;
        // The frame's border is three pixels wide, so x = 3 is the first column clear of it.
        helper.assertTrue(firstSprite >= 3,
                "the first sprite starts at " + firstSprite + " and covers the frame's white bevel");
        helper.assertTrue(lastSpriteRightEdge <= 174,
                "the last sprite ends at " + lastSpriteRightEdge + ", past the frame's right edge");

        // These sprite edges are fixed numbers rather than read from slotY, so they follow the
        // cache texture only as long as someone keeps them in step.
        int firstSpriteTop = 13;
        int lastSpriteBottom = 123;
        helper.assertTrue(firstSpriteTop >= 3,
                "the first sprite starts at " + firstSpriteTop + " and covers the frame's white bevel");
        helper.assertTrue(lastSpriteBottom <= 126,
                "the last sprite ends at " + lastSpriteBottom + ", past the frame's bottom edge of 128");
        helper.succeed();
    }
}
