// Stand-in for Minecraft: logs players in; the newest is the one this client plays.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerList {
    public void placeNewPlayer(ServerPlayer player) {
        player.level().addFreshEntity(player);
        PacketDistributor.connect(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
