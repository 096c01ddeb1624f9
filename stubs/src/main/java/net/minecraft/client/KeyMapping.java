// Stand-in for Minecraft: a key binding that counts presses until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) { this.key = key; }

    /** Called by the key mapping registration event. */
    public static void register(KeyMapping mapping) { ALL.add(mapping); }

    /** A press of the given key, as the window reports it. */
    public static void click(int key) {
        ALL.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clicks++);
    }

    public boolean consumeClick() {
        if (clicks == 0) { return false; }
        clicks--;
        return true;
    }
}
