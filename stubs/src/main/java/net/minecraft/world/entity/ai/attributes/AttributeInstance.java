// Stand-in for Minecraft: an entity's attribute, its base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final double base;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) { this.base = base; }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }

    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    /** The base plus additions, times the base multipliers summed, times each total multiplier. */
    public double getValue() {
        double added = base;
        double base_multiplier = 1.0;
        double total_multiplier = 1.0;
        for (AttributeModifier modifier : modifiers.values()) {
            switch (modifier.operation()) {
                case ADD_VALUE -> added += modifier.amount();
                case ADD_MULTIPLIED_BASE -> base_multiplier += modifier.amount();
                case ADD_MULTIPLIED_TOTAL -> total_multiplier *= 1.0 + modifier.amount();
            }
        }
        return added * base_multiplier * total_multiplier;
    }
}
