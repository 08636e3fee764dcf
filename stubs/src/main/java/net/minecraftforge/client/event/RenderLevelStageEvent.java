// Stand-in for Forge 47's RenderLevelStageEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    /**
     * Only two stages, and the event lacks Forge's pose stack and matrices.
     */
    public enum Stage { AFTER_ENTITIES, AFTER_LEVEL }

    private final Stage stage;
    private final Camera camera;
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, Camera camera, float partialTick) {
        this.stage = stage;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Stage getStage() { return stage; }
    public Camera getCamera() { return camera; }
    public float getPartialTick() { return partialTick; }
}
