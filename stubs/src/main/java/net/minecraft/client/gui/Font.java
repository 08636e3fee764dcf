// Stand-in for Minecraft 1.20.1's Font: six pixels a character; records the strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

/**
 * Width is six per character here, unlike the game's per-glyph widths; drawing just records.
 */
public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH }

    public record Drawn(String text, float x, float y, int color) { }

    public final List<Drawn> drawn = new ArrayList<>();

    public int m_92895_(String text) { return text.length() * 6; }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        drawn.add(new Drawn(text, x, y, color));
        return (int) x + m_92895_(text);
    }
}
