// Stand-in for Minecraft: what a game test sees of its level, and how it passes.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class GameTestHelper {
    private final ServerLevel level;
    final List<Runnable> conditions = new ArrayList<>();
    boolean succeeded;

    GameTestHelper(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }

    public void assertTrue(boolean condition, String message) {
        if (!condition) { throw new GameTestAssertException(message); }
    }

    public void assertFalse(boolean condition, String message) { assertTrue(!condition, message); }

    public void succeed() { succeeded = true; }

    /** Passes on the first tick at which the check throws nothing. */
    public void succeedWhen(Runnable check) { conditions.add(check); }

    /** A player logged into the test's level. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }
}
