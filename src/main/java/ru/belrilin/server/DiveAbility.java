/*
 * Drives the dive ability. activate sends the player straight down at the configured speed and
 * records them in a shared concurrent set, and the per-tick hook keeps forcing that motion until
 * the player is on the ground. On landing, the player leaves the set and a ball of blocks around
 * the block beneath them is removed, nearest first, up to the configured block budget. Dive
 * unlocks from an enabled fall or flight adaptation.
 */
package ru.belrilin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;

import ru.belrilin.config.AdaptionConfig;
import ru.belrilin.data.PlayerAdaption;

/** Dive: straight down at DIVE_SPEED, then a crater of DIVE_RADIUS, DIVE_MAX_BLOCKS blocks at most. */
public final class DiveAbility
{
    public static final String ID = "dive";
    private static final String FALL = "Env_FallDamage";
    private static final String FLIGHT = "Mutation_Flight";
    /**
     * Players who are mid-dive, keyed by UUID; an entry leaves only when tick finds that player on
     * the ground.
     */
    private static final Set<UUID> DIVING = ConcurrentHashMap.newKeySet();

    private DiveAbility() {}

    /** By an enabled fall or flight adaptation. */
    public static boolean unlocked(PlayerAdaption data)
    {
        return enabled(data, FALL) || enabled(data, FLIGHT);
    }

    private static boolean enabled(PlayerAdaption data, String concept)
    {
        return data.isAdapted(concept) && !data.disabled.contains(concept);
    }

    public static void activate(ServerPlayer player)
    {
        player.setDeltaMovement(0.0, -AdaptionConfig.DIVE_SPEED.get(), 0.0);
        // The client moves its own player, so the motion has to be sent to it.
        player.hurtMarked = true;
        DIVING.add(player.getUUID());
    }

    /** After the player's tick: dive until landed, then carve. */
    static void tick(ServerPlayer player)
    {
        if (!DIVING.contains(player.getUUID())) return;
        if (!player.onGround())
        {
            // Set again on every airborne tick so the fall holds exactly DIVE_SPEED instead of
            // following ordinary gravity.
            player.setDeltaMovement(0.0, -AdaptionConfig.DIVE_SPEED.get(), 0.0);
            player.hurtMarked = true;
            return;
        }
        DIVING.remove(player.getUUID());
        // The crater centers on the block under the feet, so that block is the first candidate.
        carve(player.serverLevel(), player.blockPosition().below());
    }

    /** Nearest first; air and unbreakable blocks are skipped. */
    private static void carve(ServerLevel level, BlockPos center)
    {
        double radius = AdaptionConfig.DIVE_RADIUS.get();
        // A cube of side 2 * reach + 1 bounds the ball; radius 3 gives 7x7x7 offsets, which are
        // then filtered by squared distance.
        int reach = Mth.floor(radius);
        List<BlockPos> sphere = new ArrayList<>();
        for (int x = -reach; x <= reach; x++)
            for (int y = -reach; y <= reach; y++)
                for (int z = -reach; z <= reach; z++)
                {
                    BlockPos pos = center.offset(x, y, z);
                    if (pos.distSqr(center) <= radius * radius) sphere.add(pos);
                }
        // Nearest first, so a small budget removes the core of the crater before its rim.
        sphere.sort(Comparator.comparingDouble(pos -> pos.distSqr(center)));
        int left = AdaptionConfig.DIVE_MAX_BLOCKS.get();
        for (BlockPos pos : sphere)
        {
            // Checked before each block, so a budget of 0 removes nothing.
            if (left == 0) return;
            // A negative destroy speed marks an unbreakable block such as bedrock; skipped blocks
            // cost nothing from the budget.
            if (level.getBlockState(pos).isAir() || level.getBlockState(pos).getDestroySpeed(level, pos) < 0) continue;
            level.removeBlock(pos, false);
            left--;
        }
    }
}
