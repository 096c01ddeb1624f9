/*
 * Pins the Dive unlock gate by calling DiveAbility.unlocked on PlayerAdaption objects built by
 * hand, and checks that AdaptionSyncPayload.STREAM_CODEC carries the disabled and ability lists
 * through an encode and decode. Each test builds its own fresh objects, so no state carries
 * between tests, and each test ends in helper.succeed() once its assertions pass. The codec tests
 * write into one growable Netty buffer and then read back from that same buffer.
 */
package ru.belrilin.test;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.network.AdaptionSyncPayload;
import ru.belrilin.server.DiveAbility;

/**
 * Dive is unlocked by either Env_FallDamage or Mutation_Flight. These tests pin that gate, check that switching
 * the adaptation off closes it again, and check that the ability list survives the sync codec.
 */
@GameTestHolder(value = "belrilin")
@PrefixGameTestTemplate(false)
public class DiveGateTests {

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void nothingAdaptedMeansNoDive(GameTestHelper helper) {
        // No key is added to adapted here, so the gate is checked against whatever the constructor
        // leaves in place.
        PlayerAdaption data = new PlayerAdaption();
        helper.assertTrue(!DiveAbility.unlocked(data),
                "a wheel with no fall and no flight adaptation must not unlock Dive");
        helper.succeed();
    }

    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void eitherOfTheTwoAdaptationsIsEnough(GameTestHelper helper) {
        // Each adaptation gets its own PlayerAdaption so that each is tested alone. If both keys
        // sat in one object, a gate that needed both would pass as well as one that needs either.
        PlayerAdaption fall = new PlayerAdaption();
        fall.adapted.add("Env_FallDamage");
        helper.assertTrue(DiveAbility.unlocked(fall), "Env_FallDamage alone must unlock Dive");

        PlayerAdaption flight = new PlayerAdaption();
        flight.adapted.add("Mutation_Flight");
        helper.assertTrue(DiveAbility.unlocked(flight), "Mutation_Flight alone must unlock Dive");
        helper.succeed();
    }

    /**
     * A switched-off adaptation stays adapted, but must no longer unlock Dive.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void switchingTheAdaptationOffClosesTheGate(GameTestHelper helper) {
        PlayerAdaption data = new PlayerAdaption();
        data.adapted.add("Env_FallDamage");
        // This precondition makes sure that a failure further down can only come from the toggle,
        // not from a gate that never opened.
        helper.assertTrue(DiveAbility.unlocked(data), "test setup: the gate must be open first");

        // A single toggle on a key that starts adapted is expected to switch it off while leaving
        // it in the adapted set.
        data.toggleEnabled("Env_FallDamage");

        // This is checked first because a toggle that simply removed the key would also close the
        // gate. Without this assertion, that removal would slip past the gate check below.
        helper.assertTrue(data.isAdapted("Env_FallDamage"), "switching off must not forget the adaptation itself");
        helper.assertTrue(!DiveAbility.unlocked(data),
                "a switched-off fall adaptation still unlocked Dive, which is the ability card appearing for an adaptation the player turned off");
        helper.succeed();
    }

    /**
     * If {@code abilities} does not survive {@link AdaptionSyncPayload#STREAM_CODEC}, the client never sees it.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theAbilityListSurvivesTheSyncCodec(GameTestHelper helper) {
        // Only the two lists near the end are asserted on: disabled holds "Mutation_Flight" and
        // abilities holds "dive". Their contents differ, so a codec that swapped the two fields
        // would fail both checks.
        AdaptionSyncPayload original = new AdaptionSyncPayload(true, false, 3, 0, 0, 0.0f, new ArrayList<>(),
                new HashMap<>(), new ArrayList<>(), new ArrayList<>(), new HashMap<>(), 100, false, false, 0, 0, 0, 0, new ArrayList<>(List.of("Mutation_Flight")), new ArrayList<>(List.of("dive")), "dive");

        // The encode call advances the writer index, and the decode call then reads from the
        // reader index, which is still at the start. That is what makes the round trip work in a
        // single buffer.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        AdaptionSyncPayload.STREAM_CODEC.encode(buf, original);
        AdaptionSyncPayload decoded = AdaptionSyncPayload.STREAM_CODEC.decode(buf);

        // List.equals compares element by element, so the check passes whatever List
        // implementation the decoder returns.
        helper.assertTrue(decoded.abilities().equals(List.of("dive")),
                "the synced ability list did not survive the codec: " + decoded.abilities());
        helper.assertTrue(decoded.disabled().equals(List.of("Mutation_Flight")),
                "the disabled list did not survive alongside it: " + decoded.disabled());
        helper.succeed();
    }

    /**
     * An empty list must come back empty, or the HUD would draw a card the server never unlocked.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void anEmptyAbilityListIsAnEmptyHud(GameTestHelper helper) {
        // Every list and map in the input is empty.
        AdaptionSyncPayload original = new AdaptionSyncPayload(true, false, 0, 0, 0, 0.0f, new ArrayList<>(), new HashMap<>(),
                new ArrayList<>(), new ArrayList<>(), new HashMap<>(), 100, false, false, 0, 0, 0, 0, new ArrayList<>(), new ArrayList<>(), "");

        // This is the same single-buffer round trip as above, with every collection empty and an
        // empty trailing string.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        AdaptionSyncPayload.STREAM_CODEC.encode(buf, original);
        AdaptionSyncPayload roundTripped = AdaptionSyncPayload.STREAM_CODEC.decode(buf);

        // Only abilities is checked here. A zero-length list must decode to zero entries.
        helper.assertTrue(roundTripped.abilities().isEmpty(),
                "an empty ability list came back non-empty, which would draw a card the server never unlocked");
        helper.succeed();
    }
}
