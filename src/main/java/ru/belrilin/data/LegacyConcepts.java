package ru.belrilin.data;

/**
 * Миграция старых сохранений: огонь был лестницей {@code Type_FIRE}, теперь это разовая
 * адаптация {@code Env_Fire}.
 */
public final class LegacyConcepts
{
    private static final String OLD_FIRE = "Type_FIRE";
    private static final String FIRE = "Env_Fire";

    private LegacyConcepts() {}

    /** Переименовывает ключ во всех четырёх коллекциях; уровень разовой адаптации не нужен. */
    public static void migrate(PlayerAdaption data)
    {
        data.levels.remove(OLD_FIRE);
        if (data.adapted.remove(OLD_FIRE)) data.adapted.add(FIRE);
        data.history.replaceAll(concept -> concept.equals(OLD_FIRE) ? FIRE : concept);
        if (data.disabled.remove(OLD_FIRE)) data.disabled.add(FIRE);
    }
}
