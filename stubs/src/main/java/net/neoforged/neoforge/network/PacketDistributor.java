// Stand-in for NeoForge: sends a payload between this client and the integrated server through its codec.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    private static ServerPlayer connected;

    /** The player this client plays from now on. */
    public static void connect(ServerPlayer player) { connected = player; }

    public static void sendToServer(CustomPacketPayload payload) { PayloadRegistrar.deliver(payload, true, connected); }

    /** Only this client's player has a connection to receive it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == connected) { PayloadRegistrar.deliver(payload, false, null); }
    }
}
