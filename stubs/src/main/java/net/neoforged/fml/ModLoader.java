// Stand-in for NeoForge: finds the mod by its neoforge.mods.toml, builds its bus, registers its subscribers,
// constructs it, posts the registration and setup events, and runs the client's resource reload.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final List<Class<?>> TEST_HOLDERS = new ArrayList<>();

    /** The mod's @GameTestHolder classes. */
    public static List<Class<?>> testHolders() { return TEST_HOLDERS; }

    /** Loads the one mod on the classpath as a client with its integrated server does. */
    public static void load() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) { throw new IllegalStateException("no modId in " + toml); }
        String mod_id = id.group(1);
        IEventBus mod_bus = BusBuilder.builder().build();
        Class<?> mod_class = null;
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                GameTestHolder tests = type.getAnnotation(GameTestHolder.class);
                if (mod != null && mod.value().equals(mod_id)) { mod_class = type; }
                // An empty modid is not filled in from the scanned mod, so such subscribers are
                // skipped, unlike NeoForge; server-only subscribers are also skipped.
                if (subscriber != null && subscriber.modid().equals(mod_id) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? mod_bus : NeoForge.EVENT_BUS).register(type);
                }
                if (tests != null && tests.value().equals(mod_id)) { TEST_HOLDERS.add(type); }
            }
        }
        if (mod_class == null) { throw new IllegalStateException("no @Mod(\"" + mod_id + "\") class"); }
        // Only the first public constructor is used, and every parameter that is neither IEventBus
        // nor ModContainer gets Dist.CLIENT.
        Constructor<?> constructor = mod_class.getConstructors()[0];
        ModContainer container = new ModContainer();
        Object[] arguments = Stream.of(constructor.getParameterTypes())
                .map(parameter -> parameter == IEventBus.class ? mod_bus : parameter == ModContainer.class ? container : Dist.CLIENT)
                .toArray();
        constructor.newInstance(arguments);
        List<PreparableReloadListener> listeners = new ArrayList<>();
        // Each event is posted once, in this order, on this thread; NeoForge posts RegisterEvent
        // once per registry instead.
        for (Event event : List.of(new RegisterEvent(), new RegisterPayloadHandlersEvent(), new RegisterKeyMappingsEvent(),
                new RegisterClientExtensionsEvent(), new RegisterClientReloadListenersEvent(listeners), new FMLCommonSetupEvent(),
                new FMLClientSetupEvent(), new EntityRenderersEvent.RegisterRenderers(), new RegisterShadersEvent(ResourceManager.CLASSPATH))) {
            mod_bus.post(event);
        }
        listeners.forEach(listener -> listener.reload(ResourceManager.CLASSPATH));
    }
}
