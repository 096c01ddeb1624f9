/*
 * Turns a player's adaptation count into movement-speed and jump-strength bonuses that grow
 * linearly from zero up to a cap reached at 400 adaptations. count adds the one-time adaptations
 * to the summed ladder levels, and progress clamps that count into the range 0 to 1. apply
 * installs both bonuses as transient attribute modifiers under fixed ids, so calling it every tick
 * updates them rather than stacking them.
 */
package ru.belrilin.server;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import ru.belrilin.Belrilin;
import ru.belrilin.data.PlayerAdaption;

/** Speed and jump bonuses, linear in the adaptation count up to a cap. */
public final class AdaptationProgression
{
    private static final int FULL_AT = 400;
    private static final double MAX_SPEED_BONUS = 0.8;
    private static final double MAX_JUMP_BONUS = 0.49;
    private static final ResourceLocation SPEED_ID = ResourceLocation.fromNamespaceAndPath(Belrilin.MODID, "adaptation_speed");
    private static final ResourceLocation JUMP_ID = ResourceLocation.fromNamespaceAndPath(Belrilin.MODID, "adaptation_jump");

    private AdaptationProgression() {}

    /** One-time adaptations plus all ladder levels. */
    public static int count(PlayerAdaption data)
    {
        return data.adapted.size() + data.levels.values().stream().mapToInt(Integer::intValue).sum();
    }

    public static double progress(int count)
    {
        // Negatives clamp to 0 and anything past 400 clamps to 400 before the division, so 9 gives
        // 0.0225 and 1000 gives 1.0.
        return Math.min(Math.max(count, 0), FULL_AT) / (double) FULL_AT;
    }

    public static double movementSpeedBonus(int count)
    {
        // At 9 adaptations this is 0.8 * 0.0225 = 0.018, which adds 1.8 % of the base speed.
        return MAX_SPEED_BONUS * progress(count);
    }

    public static double jumpStrengthBonus(int count)
    {
        return MAX_JUMP_BONUS * progress(count);
    }

    /** As attribute modifiers; a count of 0 removes them. */
    public static void apply(ServerPlayer player, int count)
    {
        set(player, Attributes.MOVEMENT_SPEED, SPEED_ID, movementSpeedBonus(count));
        set(player, Attributes.JUMP_STRENGTH, JUMP_ID, jumpStrengthBonus(count));
    }

    private static void set(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double bonus)
    {
        AttributeInstance instance = player.getAttribute(attribute);
        // A bonus of zero or less removes the modifier instead of keeping one with a zero value.
        // ADD_MULTIPLIED_BASE adds bonus times the base value, so the full 0.8 raises base speed
        // by 80 %.
        if (bonus <= 0) instance.removeModifier(id);
        else instance.addOrUpdateTransientModifier(
            new AttributeModifier(id, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }
}
