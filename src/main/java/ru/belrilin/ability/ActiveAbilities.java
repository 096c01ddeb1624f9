package ru.belrilin.ability;

import java.util.List;

import ru.belrilin.server.DiveAbility;

/** Every active ability, in the fallback order of AbilityDispatch.resolveSelected. */
public final class ActiveAbilities
{
    private static final List<ActiveAbility> ALL = List.of(
        new ActiveAbility(DiveAbility.ID, DiveAbility::activate, DiveAbility::unlocked));

    private ActiveAbilities() {}

    public static List<ActiveAbility> all()
    {
        return ALL;
    }
}
