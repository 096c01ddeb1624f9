/*
 * Game tests send real damage sources through the player's hurt path so that the wheel's damage
 * subscriber applies its rules. They then check health, the learned ladders and one-time concepts,
 * and the last synced payload. wearer builds the shared fixture, a mock player wearing the wheel
 * in the slot the item chooses, and the ability tests reuse it. The cases cover a first and a
 * repeated fall, ladder reduction and capstones, the /kill bypass, contact ladders from a zombie,
 * a switched-off adaptation, the tick-applied bonuses and their removal, and login migration.
 */
package ru.belrilin.test;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.Belrilin;
import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.network.AdaptionSyncPayload;
import ru.belrilin.server.AbilityDispatch;
import ru.belrilin.server.AdaptionEvents;

/**
 * The wheel in play: hits reach its rules through the host's damage event, and its wearer grows from them.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class AdaptionPlayTests {

    /** A logged-in player who has put the wheel on. */
    static ServerPlayer wearer(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        ItemStack wheel = new ItemStack(Belrilin.DHARMA_CHAKRA.get());
        // The item picks the slot itself, which is why the first test asserts that it is the head
        // slot read by isWearingWheel.
        player.setItemSlot(player.getEquipmentSlotForItem(wheel), wheel);
        return player;
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aFallAdaptsTheWheelAndOpensDive(GameTestHelper helper) {
        ServerPlayer player = wearer(helper);
        helper.assertTrue(AdaptionEvents.isWearingWheel(player), "the wheel must go to the head slot");

        // hurt returns true when damage is dealt; 4 taken from a starting 20 leaves 16, which
        // shows the first fall is not reduced.
        helper.assertTrue(player.hurt(helper.getLevel().damageSources().fall(), 4.0F), "an unknown fall must land");
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        helper.assertTrue(player.getHealth() == 16.0F, "the first fall is not reduced, health is " + player.getHealth());
        helper.assertTrue(data.isAdapted("Env_FallDamage") && data.history.contains("Env_FallDamage"),
                "the fall must join the adaptations and the history");
        // The test expects resolveSelected to fall back to dive once dive is unlocked, even though
        // nothing was chosen.
        helper.assertTrue("dive".equals(AbilityDispatch.resolveSelected(data)), "Env_FallDamage must open Dive");
        helper.assertTrue(AdaptionSyncPayload.latest().abilities().contains("dive"), "the client must hear of Dive");

        // The second fall hits an adapted one-time concept, so the event is cancelled and hurt
        // returns false.
        helper.assertFalse(player.hurt(helper.getLevel().damageSources().fall(), 4.0F), "an adapted fall must be nullified");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void laddersReduceUntilTheyAreMaxed(GameTestHelper helper) {
        ServerPlayer player = wearer(helper);
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        DamageSources sources = helper.getLevel().damageSources();
        // The ladders are seeded directly: MAGIC midway up to produce a reduction, and OTHER at
        // the top to trigger the capstone.
        data.levels.put("Type_MAGIC", 4);
        data.levels.put("Type_OTHER", 8);

        // Level 4 takes 30 % off: 10 becomes 7, and the ladder climbs to 5.
        player.hurt(sources.magic(), 10.0F);
        // 20 - 7 = 13.
        helper.assertTrue(player.getHealth() == 13.0F, "level 4 must take 30 % off, health is " + player.getHealth());
        helper.assertTrue(data.levels.get("Type_MAGIC") == 5, "the hit must raise Type_MAGIC to 5");

        helper.assertFalse(player.hurt(sources.generic(), 10.0F), "a maxed Miscellaneous must nullify its hit");
        helper.assertTrue(data.levels.get("Type_OTHER") == 8, "a nullified hit teaches nothing, and 8 is the top");

        // genericKill bypasses invulnerability, so all 5 points land on 13 health and leave 8.
        helper.assertTrue(player.hurt(sources.genericKill(), 5.0F) && player.getHealth() == 8.0F,
                "/kill must pass untouched");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aZombieHitRaisesTheMobAndContactLadders(GameTestHelper helper) {
        ServerPlayer player = wearer(helper);
        // The zombie is never added to the level; it only has to be the source entity whose type
        // names the contact ladder.
        player.hurt(helper.getLevel().damageSources().mobAttack(new Zombie(helper.getLevel())), 2.0F);
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        // Both ladders start absent and reach 1 from a single hit.
        helper.assertTrue(data.levels.get("Type_MOB") == 1 && data.levels.get("Contact_minecraft:zombie") == 1,
                "a zombie hit must raise Type_MOB and Contact_minecraft:zombie, got " + data.levels);
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void aSwitchedOffAdaptationDoesNotProtect(GameTestHelper helper) {
        ServerPlayer player = wearer(helper);
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        data.adapted.add("Env_Fire");
        // Switching the concept off means level and hasFullImmunity both ignore it.
        data.toggleEnabled("Env_Fire");
        // 3 fire damage from 20 leaves 17 only if nothing was taken off.
        helper.assertTrue(player.hurt(helper.getLevel().damageSources().inFire(), 3.0F) && player.getHealth() == 17.0F,
                "a switched-off Env_Fire must let the whole hit through");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theBonusesFollowTheWheel(GameTestHelper helper) {
        ServerPlayer player = wearer(helper);
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        data.levels.put("Type_MAGIC", 8);
        data.adapted.add("Env_Fire");
        // A nonzero timer lets the unequip step show which fields get reset.
        data.healingTimer = 5;
        // 9 adaptations of 400: speed 0.1 * (1 + 0.8 * 9 / 400), jump 0.42 * (1 + 0.49 * 9 / 400).
        helper.getLevel().getServer().tickServer(helper.getLevel());
        // 0.1 * (1 + 0.018) = 0.1018 and 0.42 * (1 + 0.011025) = 0.4246305; the tolerance absorbs
        // floating-point error.
        helper.assertTrue(Math.abs(player.getAttribute(Attributes.MOVEMENT_SPEED).getValue() - 0.1018) < 1e-9
                        && Math.abs(player.getAttribute(Attributes.JUMP_STRENGTH).getValue() - 0.4246305) < 1e-9,
                "the wearer must carry the bonuses of 9 adaptations");

        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // The next tick passes a count of 0, which removes the modifiers, and the test expects the
        // head change to reset the timers and sync wearing as false.
        helper.getLevel().getServer().tickServer(helper.getLevel());
        // Exact equality holds because removing the modifiers leaves the attributes at their base
        // values.
        helper.assertTrue(player.getAttribute(Attributes.MOVEMENT_SPEED).getValue() == 0.1
                        && player.getAttribute(Attributes.JUMP_STRENGTH).getValue() == 0.42,
                "the bonuses must leave with the wheel");
        helper.assertTrue(data.healingTimer == 0 && data.levels.get("Type_MAGIC") == 8,
                "taking the wheel off resets its timers only");
        helper.assertFalse(AdaptionSyncPayload.latest().wearing(), "the client must hear the wheel is off");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void loginMigratesLegacyFire(GameTestHelper helper) {
        // A bare player that has not been placed yet, so the legacy concept can be planted before
        // login runs.
        ServerPlayer player = new ServerPlayer(helper.getLevel());
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        data.adapted.add("Type_FIRE");
        // placeNewPlayer takes the login path, firing the logged-in event that migrates the data
        // and syncs it.
        helper.getLevel().getServer().getPlayerList().placeNewPlayer(player);
        helper.assertTrue(data.adapted.contains("Env_Fire") && !data.adapted.contains("Type_FIRE"),
                "login must carry Type_FIRE over to Env_Fire");
        helper.assertTrue(AdaptionSyncPayload.latest().adapted().contains("Env_Fire"), "and sync the migrated state");
        helper.succeed();
    }
}
