package ru.belrilin.ability;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;

import ru.belrilin.data.PlayerAdaption;

/**
 * Активная способность: id, исполнение на сервере и предикат открытости.
 */
public record ActiveAbility(String id, Consumer<ServerPlayer> activate, Predicate<PlayerAdaption> unlock) {}
