/*
 * On each AFTER_ENTITIES stage it walks the level's renderable entities, picks out cursed slash
 * and spatial rift projectiles, and works out for each an interpolated position, an age in
 * fractional ticks and a fade factor from its own lifetime curve. It then passes these with
 * per-kind sizes and colors to drawSlash. drawSlash derives a unit travel direction and calls
 * drawOne three times, echoes first. drawOne moves one shared PoseStack into camera-relative space
 * around each FlyingSlashRenderer.render call.
 */
package ru.belrilin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

import ru.belrilin.entity.CursedSlashProjectile;
import ru.belrilin.entity.SpatialRiftProjectile;

/**
 * Draws the world-space slashes (cursed slash and spatial rift projectiles). On AFTER_ENTITIES it
 * finds the slash projectiles in the level and draws each one through FlyingSlashRenderer, with
 * two fading echoes trailing behind it along its direction of travel.
 */
@EventBusSubscriber(modid = "belrilin", value = Dist.CLIENT)
public final class SlashWorldRenderer {
    /**
     * Blade and glow color triples, one pair per projectile kind, handed as they are to
     * FlyingSlashRenderer.
     */
    private static final int[] CURSED_BLADE = {18, 24, 34};
    private static final int[] CURSED_GLOW = {74, 222, 255};
    private static final int[] RIFT_BLADE = {24, 10, 38};
    private static final int[] RIFT_GLOW = {188, 82, 255};

    private SlashWorldRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages per frame; without this filter every slash would be
        // drawn more than once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn while no level is loaded or while SlashShaderFX reports it is not
        // ready.
        if (minecraft.level == null || !SlashShaderFX.ready()) {
            return;
        }
        Camera camera = event.getCamera();
        Vec3 camera_position = camera.getPosition();
        float partial_tick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // The copy matters because JOML's mul writes into its receiver, which would otherwise
        // change the event's projection matrix; the result applies model-view first, then
        // projection.
        Matrix4f view = new Matrix4f(event.getProjectionMatrix()).mul(event.getModelViewMatrix());
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof CursedSlashProjectile slash) {
                float age = slash.tickCount + partial_tick;
                // Full opacity for the first 24 ticks, then a linear drop to zero over 12 more: at
                // age 30 the fade is 1 - 6/12 = 0.5, and from age 36 on it is 0.
                float fade = age < 24.0F ? 1.0F : Mth.clamp(1.0F - (age - 24.0F) / 12.0F, 0.0F, 1.0F);
                drawSlash(
                        camera_position, view, interpolated(slash, partial_tick), slash.getDeltaMovement(),
                        slash.getRoll(), age, 6.0F, 0.22F, 0.13F, CURSED_BLADE, CURSED_GLOW, fade, slash.getId()
                );
            } else if (entity instanceof SpatialRiftProjectile rift) {
                float age = rift.tickCount + partial_tick;
                // The rift's age maps onto 0..1 over 240 ticks, and it stays fully opaque until
                // that fraction passes 0.82, about tick 197.
                float fade = Mth.clamp(age / 240.0F, 0.0F, 1.0F);
                if (fade > 0.82F) {
                    // The last 18% of that span fades to zero: at age 220 the fraction is about
                    // 0.917, so the fade is 0.083 / 0.18, about 0.46.
                    fade = Mth.clamp((1.0F - fade) / 0.18F, 0.0F, 1.0F);
                } else {
                    fade = 1.0F;
                }
                // The rift gets a larger blade and glow than the cursed slash, 9 against 6 long,
                // with its own color pair.
                drawSlash(
                        camera_position, view, interpolated(rift, partial_tick), rift.getDeltaMovement(),
                        rift.getRoll(), age, 9.0F, 0.33F, 0.2F, RIFT_BLADE, RIFT_GLOW, fade, rift.getId()
                );
            }
        }
    }

    /** The entity's render position at the current partial tick, from its own pre-tick snapshot. */
    private static Vec3 interpolated(Entity entity, float partial_tick) {
        return new Vec3(
                Mth.lerp(partial_tick, entity.xOld, entity.getX()),
                Mth.lerp(partial_tick, entity.yOld, entity.getY()),
                Mth.lerp(partial_tick, entity.zOld, entity.getZ())
        );
    }

    /**
     * Draws two dimmer, slightly smaller echoes offset backwards along the travel direction first,
     * then the slash itself on top.
     */
    private static void drawSlash(
            Vec3 camera_position, Matrix4f view, Vec3 position, Vec3 motion, float roll, float age,
            float blade_length, float glow_half, float core_half, int[] blade, int[] glow, float fade, int id
    ) {
        // A stationary projectile falls back to +Z, because normalizing a near-zero vector would
        // give NaN or unstable directions.
        Vec3 travel = motion.lengthSqr() > 1.0E-6 ? motion.normalize() : new Vec3(0.0, 0.0, 1.0);
        PoseStack pose = new PoseStack();
        // Echo 2 is drawn first and the main slash last, so the dimmest, farthest copy lies
        // underneath.
        for (int echo = 2; echo >= 1; echo--) {
            // The echoes sit 1.5 and 0.75 blocks behind the slash along its travel direction.
            Vec3 echo_position = position.subtract(travel.scale(echo * 0.75));
            // Each echo lags 1.25 ticks per step, clamped at zero so a newly spawned slash never
            // gives an echo a negative age.
            float echo_age = Math.max(0.0F, age - echo * 1.25F);
            float echo_fade = fade * (echo == 1 ? 0.26F : 0.11F);
            // Echoes are slightly rolled, scaled down (0.92 length, 0.78 glow, 0.62 core) and
            // given ids offset by 31 per step, so no echo shares the main slash's id.
            drawOne(
                    pose, camera_position, echo_position, travel, roll + echo * 0.045F, echo_age,
                    blade_length * 0.92F, glow_half * 0.78F, core_half * 0.62F,
                    blade, glow, echo_fade, view, id + echo * 31
            );
        }
        drawOne(pose, camera_position, position, travel, roll, age, blade_length, glow_half, core_half, blade, glow, fade, view, id);
    }

    private static void drawOne(
            PoseStack pose, Vec3 camera_position, Vec3 position, Vec3 travel, float roll, float age,
            float blade_length, float glow_half, float core_half, int[] blade, int[] glow,
            float fade, Matrix4f view, int id
    ) {
        pose.pushPose();
        // Rendering is camera-relative, so the slash is placed at its offset from the camera
        // rather than at its world position.
        pose.translate(position.x - camera_position.x, position.y - camera_position.y, position.z - camera_position.z);
        FlyingSlashRenderer.render(pose, travel, roll, age, blade_length, glow_half, core_half, blade, glow, fade, view, true, id);
        // Popping returns the shared stack to identity for the next echo or slash.
        pose.popPose();
    }
}
