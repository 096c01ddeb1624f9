// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.Event;

public class RegisterShadersEvent extends Event {
    private final ResourceProvider provider;

    public RegisterShadersEvent(ResourceProvider provider) { this.provider = provider; }

    public ResourceProvider getResourceProvider() { return provider; }

    /**
     * Calls back at once; NeoForge keeps the shader and calls back after loading it.
     */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> on_loaded) { on_loaded.accept(shader); }
}
