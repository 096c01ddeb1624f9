// Stand-in for Minecraft: the profiler handed to reload listeners (it records nothing here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
