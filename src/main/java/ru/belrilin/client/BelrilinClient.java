/*
 * Client-only setup on the mod bus. It registers the V ability key, and after client setup it adds
 * a game-bus tick listener that turns queued key clicks into activation payloads. It also
 * registers the sword's mesh reload listener and custom item renderer, and gives both projectile
 * types NoopRenderer, so the normal entity render path draws nothing for them.
 */
package ru.belrilin.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;

import ru.belrilin.Belrilin;
import ru.belrilin.network.AbilityActivatePayload;

/**
 * Client setup: the ability key, the sword's mesh and item renderer, the slash entity renderers.
 */
@EventBusSubscriber(modid = "belrilin", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BelrilinClient {
    /** Runs the selected ability. */
    public static final KeyMapping ABILITY_KEY = new KeyMapping("key.belrilin.ability", InputConstants.KEY_V, "key.categories.belrilin");

    private BelrilinClient() {
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // A mapping must be registered here before it appears in the controls screen or receives
        // input.
        event.register(ABILITY_KEY);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Every press since the last tick sends one activation.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, tick -> {
            // consumeClick returns true once per queued click, so the loop sends as many payloads
            // as there were clicks since the last tick. The listener goes on NeoForge.EVENT_BUS
            // because ClientTickEvent is a game-bus event, not a mod-bus one.
            while (ABILITY_KEY.consumeClick()) {
                AbilityActivatePayload.send();
            }
        });
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // The mesh is rebuilt whenever client resources reload.
        event.registerReloadListener(new SwordOfExterminationRenderer.MeshReloadListener());
    }

    @SubscribeEvent
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Each call returns SwordOfExterminationRenderer.get() rather than keeping an
                // instance in this anonymous class.
                return SwordOfExterminationRenderer.get();
            }
        }, Belrilin.SWORD_OF_EXTERMINATION.get());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // NoopRenderer draws nothing for the entity.
        event.registerEntityRenderer(Belrilin.CURSED_SLASH.get(), NoopRenderer::new);
        event.registerEntityRenderer(Belrilin.SPATIAL_RIFT.get(), NoopRenderer::new);
    }
}
