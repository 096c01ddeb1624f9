package ru.belrilin.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import ru.belrilin.server.AbilityDispatch;

/**
 * ServerboundAbilityActivate — выполнить активную способность.
 * <p>
 * Один payload на все способности. Payload не несёт id: сервер сам разрешает ВЫБРАННУЮ способность
 * (см. {@link SelectAbilityPayload} и {@link AbilityDispatch#resolveSelected}).
 * <p>
 * Серверная сторона ({@link AbilityDispatch#activate}):
 * <ol>
 *   <li>проверяет ношение колеса;</li>
 *   <li>разрешает выбранную способность и проверяет её открытость на сервере — клиент не может
 *       выполнить то, что ещё не открыто;</li>
 *   <li>делегирует выполнение нужному обработчику по его id.</li>
 * </ol>
 */
public record AbilityActivatePayload() implements CustomPacketPayload
{
    /**
     * The payload has no fields, so this single shared instance serves every send and every
     * decode.
     */
    public static final AbilityActivatePayload INSTANCE = new AbilityActivatePayload();

    public static final Type<AbilityActivatePayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("belrilin", "ability_activate"));

    /**
     * The unit codec writes no bytes and always decodes to INSTANCE. Which ability runs is decided
     * on the server from the player's stored selection.
     */
    public static final StreamCodec<FriendlyByteBuf, AbilityActivatePayload> STREAM_CODEC =
        StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    /** Отправить со стороны клиента. */
    public static void send()
    {
        PacketDistributor.sendToServer(INSTANCE);
    }

    /** Обработка на сервере. */
    public static void handle(AbilityActivatePayload payload, ServerPlayer player)
    {
        // The payload argument is ignored because it carries nothing; all state comes from the
        // server-side player data.
        AbilityDispatch.activate(player);
    }
}
