// Stand-in for NeoForge: the loaded mod; a registered config is loaded with its defaults (no file here).
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { spec.acceptConfig(); }
}
