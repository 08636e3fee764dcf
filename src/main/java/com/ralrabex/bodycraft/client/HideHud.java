/*
 * Before drawing, cancels every GUI overlay whose id contains ammo_bar, ammo_count or cross_hair;
 * an overlay whose id cannot be read is left alone.
 */
package com.ralrabex.bodycraft.client;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;

public class HideHud {
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        final String id;
        try {
            id = event.getOverlay().id().toString();
        } catch (Throwable t) {
            return;
        }

        if (
            id.contains("ammo_bar")      ||
            id.contains("ammo_count")    ||
            id.contains("cross_hair")
        ) {
            event.setCanceled(true);
        }
    }
}
