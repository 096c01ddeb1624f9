/*
 * Game tests drive the ability key end to end: a simulated press of V and a client tick are
 * expected to reach the server through the payloads and handlers. They cover a wheel wearer diving
 * onto a stone slab, with the crater counted afterwards. They check that a player without the
 * wheel does not move when the key is pressed. They also send ability selections and watch whether
 * the server stores them and syncs them back.
 */
package ru.belrilin.test;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.config.AdaptionConfig;
import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.network.AdaptionSyncPayload;
import ru.belrilin.network.SelectAbilityPayload;
import ru.belrilin.server.AdaptionEvents;

/**
 * The ability key and the wheel's selection, through the real payloads, codecs and handlers.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class AbilityPlayTests {

    /** One press of the ability key, read on the next client tick. */
    private static void pressAbilityKey() {
        KeyMapping.click(InputConstants.KEY_V);
        Minecraft.getInstance().tick();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theKeyDivesAndTheLandingCarvesACrater(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // A 9x9 stone slab, three deep, with bedrock where the player lands.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                for (int y = -2; y <= 0; y++) {
                    level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
        }
        // The bedrock sits right under the landing point, which is the crater's center, so the
        // carving has to skip it as unbreakable.
        level.setBlock(new BlockPos(0, 0, 0), Blocks.BEDROCK.defaultBlockState(), 3);
        ServerPlayer player = AdaptionPlayTests.wearer(helper);
        // Starting 30 blocks up at the block's center gives the dive room to run before it lands
        // on (0, 0, 0).
        player.setPos(0.5, 30.0, 0.5);
        // The fall adaptation unlocks dive as long as it is not switched off.
        AdaptionEvents.dataOf(player).adapted.add("Env_FallDamage");

        pressAbilityKey();
        // Checked right after the press: activate sets the motion directly to -DIVE_SPEED, so
        // exact equality is expected.
        helper.assertTrue(player.getDeltaMovement().y == -AdaptionConfig.DIVE_SPEED.get(),
                "the key must send the wearer straight down at DIVE_SPEED");
        // succeedWhen retries the check each tick until it passes or the test times out, which
        // gives the dive time to fall and land.
        helper.succeedWhen(() -> {
            helper.assertTrue(player.onGround(), "the dive has not landed");
            helper.assertFalse(level.getBlockState(new BlockPos(0, 0, 0)).isAir(), "bedrock must survive the crater");
            int carved = 0;
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    for (int y = -2; y <= 0; y++) {
                        carved += level.getBlockState(new BlockPos(x, y, z)).isAir() ? 1 : 0;
                    }
                }
            }
            // The radius-3 ball around the bedrock holds 74 slab blocks besides it; (4, 0, 0) is outside.
            helper.assertTrue(carved == 74 && !level.getBlockState(new BlockPos(4, 0, 0)).isAir(),
                    "the crater must be the radius-3 ball, carved " + carved);
        });
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void withoutTheWheelTheKeyDoesNothing(GameTestHelper helper) {
        // A mock player with an empty head slot, so the fall adaptation alone must not let the key
        // act.
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        AdaptionEvents.dataOf(player).adapted.add("Env_FallDamage");
        pressAbilityKey();
        // The player starts with no motion, so a dive would show up as a negative y.
        helper.assertTrue(player.getDeltaMovement().y == 0.0, "a player without the wheel must not dive");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aSelectionReachesTheServerAndComesBack(GameTestHelper helper) {
        ServerPlayer player = AdaptionPlayTests.wearer(helper);
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        // Snapshot of the last handled sync; a reference comparison later tells whether a new
        // payload arrived.
        AdaptionSyncPayload before = AdaptionSyncPayload.latest();

        // Dive is still locked here, so the server must reject the request without storing it or
        // replying.
        SelectAbilityPayload.send("dive");
        helper.assertTrue(data.selectedAbility().isEmpty() && AdaptionSyncPayload.latest() == before,
                "a locked id must leave the slot empty and send nothing");

        // Unlocking dive through the fall adaptation makes the same request acceptable.
        data.adapted.add("Env_FallDamage");
        SelectAbilityPayload.send("dive");
        helper.assertTrue("dive".equals(data.selectedAbility()), "an unlocked id must be stored");
        helper.assertTrue(AdaptionSyncPayload.latest() != before && "dive".equals(AdaptionSyncPayload.latest().selectedAbility()),
                "the accepted choice must come back to the client");
        helper.succeed();
    }
}
