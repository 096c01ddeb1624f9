// Stand-in for Minecraft.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();

    public PlayerList getPlayerList() { return players; }

    /** One server tick of a level. */
    public void tickServer(ServerLevel level) { level.tickEntities(); }
}
