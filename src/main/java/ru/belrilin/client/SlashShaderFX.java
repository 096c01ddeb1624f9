/*
 * Holds the slash ShaderInstance, built with the POSITION_COLOR format. On each
 * RegisterShadersEvent, the game's shader loading hands back the loaded instance to a callback,
 * which stores it. FlyingSlashRenderer checks ready() before it draws and skips drawing until the
 * shader exists.
 */
package ru.belrilin.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

/**
 * The slash core shader, assets/belrilin/shaders/core/slash.json (position and colour), loaded on
 * every shader reload.
 */
@EventBusSubscriber(modid = "belrilin", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SlashShaderFX {
    /**
     * The field is volatile so a value stored on a shader reload is seen by the thread that
     * renders. It stays null until the first load.
     */
    private static volatile ShaderInstance shader;

    private SlashShaderFX() {
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) throws IOException {
        // The callback replaces the field on every reload, so callers should read shader() each
        // frame instead of keeping the instance.
        event.registerShader(
                new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("belrilin", "slash"), DefaultVertexFormat.POSITION_COLOR),
                loaded -> shader = loaded
        );
    }

    /** True once the shader has loaded. */
    public static boolean ready() {
        return shader != null;
    }

    public static ShaderInstance shader() {
        return shader;
    }
}
