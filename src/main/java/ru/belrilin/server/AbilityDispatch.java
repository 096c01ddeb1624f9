package ru.belrilin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

import ru.belrilin.ability.ActiveAbilities;
import ru.belrilin.ability.ActiveAbility;
import ru.belrilin.data.PlayerAdaption;

/**
 * Серверный реестр активных способностей по id. Id выбора приходит с клиента
 * ({@link ru.belrilin.network.SelectAbilityPayload}); здесь он сопоставляется с исполняемым
 * обработчиком. Сам обработчик вызывается только после того, как {@link #activate} проверил, что
 * способность открыта и что игрок носит колесо.
 * <p>
 * Все способности активируются одной клавишей; какая именно — выбирает игрок в колесе
 * ({@link PlayerAdaption#selectedAbility()}). Разрешение выбора живёт здесь, рядом с реестром.
 */
public final class AbilityDispatch
{
    /**
     * Запись реестра: что сделать при активации и по какому условию способность вообще доступна.
     *
     * @param activate исполнение на сервере
     * @param unlock   предикат открытости от данных игрока
     */
    private record Entry(Consumer<ServerPlayer> activate, Predicate<PlayerAdaption> unlock) {}

    private static final Map<String, Entry> HANDLERS = new ConcurrentHashMap<>();

    private AbilityDispatch() {}

    /** Зарегистрировать способность с предикатом открытости. Пустой id или null-аргументы игнорируются. */
    public static void register(String id, Consumer<ServerPlayer> activate, Predicate<PlayerAdaption> unlock)
    {
        // Invalid registrations are dropped silently instead of throwing. Registering an existing
        // id replaces its entry.
        if (id == null || id.isBlank() || activate == null || unlock == null) return;
        HANDLERS.put(id, new Entry(activate, unlock));
    }

    /** true, если способность зарегистрирована И открыта данными игрока. */
    public static boolean isUnlocked(String id, PlayerAdaption data)
    {
        if (id == null || id.isBlank() || data == null) return false;
        Entry entry = HANDLERS.get(id);
        // An unregistered id is never unlocked, so a stored or client-sent id without an entry
        // can't pass.
        return entry != null && entry.unlock().test(data);
    }

    /**
     * Какая способность будет активирована клавишей: выбранная игроком, если она всё ещё открыта,
     * иначе первая открытая. {@code null} — не открыта ни одна.
     */
    @Nullable
    public static String resolveSelected(PlayerAdaption data)
    {
        if (data == null) return null;
        String selected = data.selectedAbility();
        // A blank selection, as after reset or an old save, goes straight to the fallback. So does
        // a selection that is no longer unlocked.
        if (!selected.isBlank() && isUnlocked(selected, data)) return selected;
        // The fallback follows the order of ActiveAbilities.all(): the first unlocked ability in
        // that order wins.
        for (ActiveAbility ability : ActiveAbilities.all())
        {
            if (isUnlocked(ability.id(), data)) return ability.id();
        }
        return null;
    }

    /**
     * Сохранить выбор игрока в колесе. Принимает id ТОЛЬКО если он открыт;
     * чужой/неоткрытый id отклоняется и слот не меняется. Возвращает, принят ли выбор.
     */
    public static boolean select(ServerPlayer player, String id)
    {
        if (player == null) return false;
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        // isUnlocked also refuses a null or blank id and null data, so a bad id leaves the slot
        // untouched.
        if (!isUnlocked(id, data)) return false;
        data.selectAbility(id);
        // A sync is sent only after an accepted change; a rejected id produces no packet.
        AdaptionEvents.syncAdaption(player, data, AdaptionEvents.isWearingWheel(player));
        return true;
    }

    /**
     * Выполнить ВЫБРАННУЮ игроком способность (одна клавиша на все). Не доверяет состоянию клиента:
     * проверяет ношение колеса, разрешает, какая способность на кнопке, заново проверяет её открытость
     * и только затем зовёт обработчик. Незарегистрированный id отбрасывается.
     */
    public static void activate(ServerPlayer player)
    {
        // The wheel check comes first, so nothing is resolved or run for a player not wearing it.
        if (player == null || !AdaptionEvents.isWearingWheel(player)) return;
        PlayerAdaption data = AdaptionEvents.dataOf(player);
        // The selection is resolved again from server data on every press, so an ability locked
        // since it was chosen falls back or does nothing.
        String id = resolveSelected(data);
        if (id == null) return;
        Entry entry = HANDLERS.get(id);
        if (entry == null) return;
        entry.activate().accept(player);
    }
}
