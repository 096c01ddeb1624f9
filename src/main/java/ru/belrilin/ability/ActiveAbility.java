package ru.belrilin.ability;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;

import ru.belrilin.data.PlayerAdaption;

/** An active ability: its id, what it does on the server, and when it is unlocked. */
public record ActiveAbility(String id, Consumer<ServerPlayer> activate, Predicate<PlayerAdaption> unlock) {}
