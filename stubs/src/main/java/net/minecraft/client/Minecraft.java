// Stand-in for Minecraft 1.20.1's Minecraft client: one instance holding the client's player, level and settings.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Window window = new Window();
    public final RenderTarget mainRenderTarget = new RenderTarget(1280, 720);
    public final RenderBuffers renderBuffers = new RenderBuffers();
    public final SoundManager soundManager = new SoundManager();
    public Entity cameraEntity;
    public float deltaFrameTime = 1.0F;
    public boolean paused;

    public static Minecraft m_91087_() { return INSTANCE; }

    public float m_91297_() { return deltaFrameTime; }
    public Entity m_91288_() { return cameraEntity; }
    public boolean m_91104_() { return paused; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public RenderTarget m_91385_() { return mainRenderTarget; }

    /** One client tick: the tick event's start, the level's tick unless paused, the tick event's end. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Only the level ticks here; Minecraft's client tick also runs screens, input, sound and
        // more.
        if (f_91073_ != null && !paused) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One rendered frame's tick events. */
    public void renderFrame() {
        // Only the two tick events are posted; Minecraft renders the game between them.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }
}
