// Stand-in for Minecraft 1.20.1's Mth.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin here, unlike the game's table approximation.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14036_(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }
}
