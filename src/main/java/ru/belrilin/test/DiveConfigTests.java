package ru.belrilin.test;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.config.AdaptionConfig;

/**
 * These tests read the live config, so they fail when the configured values contradict each other.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class DiveConfigTests {
    /**
     * The dive speed must be strictly above this value: gravity over the share of speed drag takes each tick.
     */
    private static final double TERMINAL_VELOCITY = 0.08 / (1.0 - 0.98);

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theDiveFallsFasterThanGravity(GameTestHelper helper) {
        // Below terminal velocity the dive reads as a normal fall.
        double speed = AdaptionConfig.DIVE_SPEED.get();
        helper.assertTrue(speed > TERMINAL_VELOCITY,
                "a dive at " + speed + " blocks/tick is slower than terminal velocity ("
                        + TERMINAL_VELOCITY + "), so it would read as a normal fall");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theBlockCapCanCarveTheConfiguredRadius(GameTestHelper helper) {
        // The cap must cover the volume of a sphere of the configured radius
        // (4/3 * pi * r^3), or the crater would be truncated.
        double radius = AdaptionConfig.DIVE_RADIUS.get();
        int cap = AdaptionConfig.DIVE_MAX_BLOCKS.get();
        // This is the sphere volume in blocks. A radius of 3 gives about 113.1, so the cap must be
        // at least 114.
        double volume = 4.0 / 3.0 * Math.PI * radius * radius * radius;
        helper.assertTrue(cap >= volume,
                "a radius of " + radius + " needs " + (int) volume + " blocks, but the cap is "
                        + cap + ", so the crater would be truncated");
        helper.succeed();
    }
}
