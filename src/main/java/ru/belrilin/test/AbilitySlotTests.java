package ru.belrilin.test;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import ru.belrilin.data.PlayerAdaption;
import ru.belrilin.network.AdaptionSyncPayload;
import ru.belrilin.server.AbilityDispatch;

/**
 * <b>Слот активной способности</b>.
 * <p>
 * Прогоняется каждый путь, по которому выбор может потеряться: сериализация,
 * "нет сохранения — значит пусто", сброс при снятии колеса, транспорт синка и валидация на сервере.
 */
@GameTestHolder("belrilin")
@PrefixGameTestTemplate(false)
public class AbilitySlotTests
{

    /**
     * Выбор переживает полный save/load, а не только живой объект.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theChosenAbilitySurvivesASave(GameTestHelper helper)
    {
        PlayerAdaption data = new PlayerAdaption();
        data.selectAbility("dive");

        // The round trip goes through the real CODEC. A field the codec forgets to write fails
        // here, even though the live object still holds it.
        JsonElement encoded = PlayerAdaption.CODEC.encodeStart(JsonOps.INSTANCE, data).getOrThrow();
        PlayerAdaption reloaded = PlayerAdaption.CODEC.parse(JsonOps.INSTANCE, encoded).getOrThrow();

        helper.assertTrue("dive".equals(reloaded.selectedAbility()),
            "the chosen ability was lost on a save/load: the HUD would fall back to a "
                + "different ability than the one the player picked");

        helper.succeed();
    }

    /**
     * Миграция: сохранение, записанное до появления слота, должно читаться и возвращаться
     * без выбора.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void anOldSaveHasNoSelection(GameTestHelper helper)
    {
        // Сохранение старого формата: все поля явно записаны, "selectedAbility" НЕТ.
        var legacy = JsonParser.parseString("""
            {"levels":{},"adapted":[],"tasks":[],"history":[],"existence":[],
             "healingTimer":0,"adversityCooldown":0,"adversityTimer":0,"adversityActive":false,
             "targetRotation":0,"wheelRotation":0}
            """);

        // This old-format JSON has no "selectedAbility" key, so parsing must still succeed and
        // fill the slot with a default.
        DataResult<PlayerAdaption> parsed = PlayerAdaption.CODEC.parse(JsonOps.INSTANCE, legacy);
        helper.assertTrue(parsed.result().isPresent(), "an old attachment must still parse");
        // This checks isEmpty, not isBlank, so the default must be exactly the empty string.
        // resolveSelected then treats it as no choice.
        helper.assertTrue(parsed.result().get().selectedAbility().isEmpty(),
            "a save written before the slot existed must come back with no selection, not "
                + "with an id that happens to match an ability");

        helper.succeed();
    }

    /**
     * Два пути сброса:
     * <ul>
     *   <li>снятие колеса НЕ забывает выбор;</li>
     *   <li>а явный {@code reset()} — очищает.</li>
     * </ul>
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void wipesClearTheSlotButUnequipsKeepIt(GameTestHelper helper)
    {
        PlayerAdaption data = new PlayerAdaption();
        data.selectAbility("dive");

        // The unequip reset runs first, so the second assertion sees the effect of reset() alone
        // on a slot that still holds "dive".
        data.resetForUnequip();
        helper.assertTrue("dive".equals(data.selectedAbility()),
            "taking the wheel off must not forget which ability the player chose");

        data.reset();
        helper.assertTrue(data.selectedAbility().isEmpty(),
            "an explicit reset must clear the slot, or a wiped wheel still knows an ability");

        helper.succeed();
    }

    /**
     * Поле выбора переживает кодек синка до клиента.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void theSelectionSurvivesTheSyncCodec(GameTestHelper helper)
    {
        // Only the last argument, the selection, is asserted. The other values only need to encode
        // and decode without error.
        AdaptionSyncPayload original = new AdaptionSyncPayload(true, false, 0, 0, 0, 0f,
            new ArrayList<>(), new HashMap<>(), new ArrayList<>(), new ArrayList<>(),
            new HashMap<>(), 100, false, false, 0, 0, 0, 0, new ArrayList<>(List.of("dive")),
            new ArrayList<>(List.of("dive")), "dive");

        // Encoding and decoding share one buffer; the decoder reads from index 0 exactly what the
        // encoder wrote.
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        AdaptionSyncPayload.STREAM_CODEC.encode(buf, original);
        AdaptionSyncPayload decoded = AdaptionSyncPayload.STREAM_CODEC.decode(buf);

        helper.assertTrue("dive".equals(decoded.selectedAbility()),
            "the selected ability did not survive the sync: the HUD would draw Dive's card "
                + "while the key activated something else");

        helper.succeed();
    }

    /**
     * Валидация на сервере: пришедший по сети id надо проверить на неизвестность.
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void anUnknownIdNeverWinsTheSlot(GameTestHelper helper)
    {
        PlayerAdaption data = new PlayerAdaption();
        // Setting the id directly skips select's validation, which mimics a stored id that was
        // never checked.
        data.selectAbility("not_a_registered_ability");

        helper.assertTrue(!AbilityDispatch.isUnlocked("not_a_registered_ability", data),
            "a client-sent ability id that is not registered must never validate");
        // Ничего не открыто, сохранён НЕИЗВЕСТНЫЙ id: разрешение не должно за него зацепиться.
        helper.assertTrue(AbilityDispatch.resolveSelected(data) == null,
            "no ability should resolve when nothing is unlocked");

        helper.succeed();
    }

    /**
     * Сохранённый выбор, если способность открыта, обязан победить запасной вариант
     * (первую открытую способность).
     */
    @GameTest(template = "aw_empty5x5x5", templateNamespace = "belrilin")
    public static void thePersistedChoiceWinsOverTheFallback(GameTestHelper helper)
    {
        // Своя способность, открытая ВСЕГДА. Так тест проверяет само разрешение,
        // а не состояние реальных способностей.
        String id = "aw_test_slot_ability";
        AtomicInteger activations = new AtomicInteger();
        // The registration goes into the static map and is never removed, so it persists for later
        // tests in the run. The predicate a -> true unlocks it for any data. activations stays at
        // 0 because activate is never called.
        AbilityDispatch.register(id, player -> activations.incrementAndGet(), a -> true);

        PlayerAdaption data = new PlayerAdaption();
        data.selectAbility(id);

        // Since the stored id is unlocked, resolveSelected must return it before it ever consults
        // the fallback list.
        String resolved = AbilityDispatch.resolveSelected(data);
        helper.assertTrue(id.equals(resolved),
            "the persisted selection was ignored: " + resolved);

        helper.succeed();
    }
}
