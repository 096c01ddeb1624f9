/*
 * Carries the wheel's full state from server to client as a custom payload, encoded and decoded
 * field by field through its stream codec. The server builds a fresh record for each sync and
 * sends it. On the client, handle stores the decoded record in one shared static field, and latest
 * hands it to any reader. The private buffer constructor must read the fields in exactly the order
 * write emits them, because the stream carries no labels to pair them up.
 */
package ru.belrilin.network;

import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S2C: the wheel for the HUD. levelTotal + oneTimeCount adaptations, the reduction each ladder gives, the
 * unlocked abilities, and what the key would run ("" for nothing).
 */
public record AdaptionSyncPayload(
    boolean wearing, boolean adversityActive, int levelTotal, int healingTimer, int adversityCooldown,
    float wheelRotation, List<String> adapted, Map<String, Integer> levels, List<String> history, List<String> tasks,
    Map<String, Integer> reductions, int progressPercent, boolean fullImmunityAtMax, boolean diveUnlocked,
    int adversityTimer, int speedBonusPercent, int jumpBonusPercent, int oneTimeCount, List<String> disabled,
    List<String> abilities, String selectedAbility) implements CustomPacketPayload
{
    /**
     * Identifies this payload on the network under the belrilin:adaption_sync id, and type()
     * returns it.
     */
    public static final Type<AdaptionSyncPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("belrilin", "adaption_sync"));

    /**
     * Pairs write as the encoder with the buffer constructor as the decoder, so a field added to
     * one must go in at the same position in the other.
     */
    public static final StreamCodec<FriendlyByteBuf, AdaptionSyncPayload> STREAM_CODEC =
        StreamCodec.of((buf, p) -> p.write(buf), AdaptionSyncPayload::new);

    /**
     * Volatile so a reader on another thread sees the newest record once handle stores it; it
     * stays null until the first payload is handled.
     */
    private static volatile AdaptionSyncPayload latest;

    /**
     * Reads in write's order: six header scalars, then the adapted, levels, history, tasks and
     * reductions collections, then seven more scalars, then disabled, abilities and the selected
     * ability string.
     */
    private AdaptionSyncPayload(FriendlyByteBuf buf)
    {
        this(buf.readBoolean(), buf.readBoolean(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readFloat(),
            buf.readList(FriendlyByteBuf::readUtf), buf.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readVarInt),
            buf.readList(FriendlyByteBuf::readUtf), buf.readList(FriendlyByteBuf::readUtf),
            buf.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readVarInt), buf.readVarInt(), buf.readBoolean(),
            buf.readBoolean(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
            buf.readList(FriendlyByteBuf::readUtf), buf.readList(FriendlyByteBuf::readUtf), buf.readUtf());
    }

    private void write(FriendlyByteBuf buf)
    {
        // Varints keep small timers and counts short; a negative value still round-trips but takes
        // the full varint length.
        buf.writeBoolean(wearing).writeBoolean(adversityActive).writeVarInt(levelTotal).writeVarInt(healingTimer)
            .writeVarInt(adversityCooldown).writeFloat(wheelRotation);
        buf.writeCollection(adapted, FriendlyByteBuf::writeUtf);
        buf.writeMap(levels, FriendlyByteBuf::writeUtf, FriendlyByteBuf::writeVarInt);
        buf.writeCollection(history, FriendlyByteBuf::writeUtf);
        buf.writeCollection(tasks, FriendlyByteBuf::writeUtf);
        buf.writeMap(reductions, FriendlyByteBuf::writeUtf, FriendlyByteBuf::writeVarInt);
        buf.writeVarInt(progressPercent).writeBoolean(fullImmunityAtMax).writeBoolean(diveUnlocked)
            .writeVarInt(adversityTimer).writeVarInt(speedBonusPercent).writeVarInt(jumpBonusPercent).writeVarInt(oneTimeCount);
        buf.writeCollection(disabled, FriendlyByteBuf::writeUtf);
        buf.writeCollection(abilities, FriendlyByteBuf::writeUtf);
        // The sender passes an empty string when nothing is selected, because writeUtf cannot
        // encode null.
        buf.writeUtf(selectedAbility);
    }

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    /** On the client: keeps the latest. */
    public static void handle(AdaptionSyncPayload payload, IPayloadContext context)
    {
        // Replaces the earlier record outright with no merging, so every sync has to carry the
        // complete state.
        latest = payload;
    }

    public static AdaptionSyncPayload latest()
    {
        // Null until a sync has been handled.
        return latest;
    }
}
