package ru.belrilin.data;

/** Old saves: fire was the Type_FIRE ladder, now the one-time Env_Fire. */
public final class LegacyConcepts
{
    private static final String OLD_FIRE = "Type_FIRE";
    private static final String FIRE = "Env_Fire";

    private LegacyConcepts() {}

    /** Renames it in all four collections; an earned level on the old ladder becomes the levelless one-time grant. */
    public static void migrate(PlayerAdaption data)
    {
        Integer level = data.levels.remove(OLD_FIRE);
        if (data.adapted.remove(OLD_FIRE) || level != null && level > 0) data.adapted.add(FIRE);
        data.history.replaceAll(concept -> concept.equals(OLD_FIRE) ? FIRE : concept);
        if (data.disabled.remove(OLD_FIRE)) data.disabled.add(FIRE);
    }
}
