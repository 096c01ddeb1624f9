package ru.belrilin.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import ru.belrilin.server.AbilityDispatch;

/**
 * C2S payload: сообщает серверу, какую способность игрок выбрал в колесе. Сервер сохраняет выбор
 * и шлёт свежий {@link AdaptionSyncPayload}.
 * <p>
 * Серверный обработчик зовёт {@link AbilityDispatch#select} (там же валидация открытости).
 */
public record SelectAbilityPayload(String id) implements CustomPacketPayload
{
    public static final Type<SelectAbilityPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("belrilin", "select_ability"));

    /**
     * A null id is written as an empty string, so the server reads "" and never null. isUnlocked
     * rejects a blank id, so that selection is refused.
     */
    public static final StreamCodec<FriendlyByteBuf, SelectAbilityPayload> STREAM_CODEC = StreamCodec.of(
        (buf, p) -> buf.writeUtf(p.id() == null ? "" : p.id()),
        buf -> new SelectAbilityPayload(buf.readUtf()));

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    /** Шлёт выбор серверу (вызывается на клиенте). */
    public static void send(String id)
    {
        PacketDistributor.sendToServer(new SelectAbilityPayload(id));
    }

    /** Обработка на сервере. */
    public static void handle(SelectAbilityPayload payload, ServerPlayer player)
    {
        // The id is client input. select stores it only if it is registered and unlocked;
        // otherwise the saved slot stays unchanged.
        AbilityDispatch.select(player, payload.id());
    }
}
