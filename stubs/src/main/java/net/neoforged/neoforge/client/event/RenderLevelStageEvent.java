// Stand-in for NeoForge.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

import org.joml.Matrix4f;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;
    private final Matrix4f modelView;
    private final Matrix4f projection;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, Camera camera, Matrix4f model_view, Matrix4f projection, DeltaTracker partial_tick) {
        this.stage = stage;
        this.camera = camera;
        this.modelView = model_view;
        this.projection = projection;
        this.partialTick = partial_tick;
    }

    public Stage getStage() { return stage; }

    public Camera getCamera() { return camera; }

    public Matrix4f getModelViewMatrix() { return modelView; }

    public Matrix4f getProjectionMatrix() { return projection; }

    public DeltaTracker getPartialTick() { return partialTick; }

    /**
     * One stage exists here; NeoForge's Stage is a class with many stages, not an enum.
     */
    public enum Stage { AFTER_ENTITIES }
}
