package com.ralrabex.bodycraft.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/**
 * Short-lived client light sources by packed block position. A spark shines at its level for its
 * ticks, then at its fade level for one more tick, then goes out; the block light engine reads
 * {@link #levelAt} through the light mixin.
 */
public class ClientLightRegistry {
    /**
     * Fields are mutable because tick counts ticks down and swaps in the fade level in place.
     */
    private static final class Spark {
        int level;
        int fadeLevel;
        int ticks;
    }

    /**
     * One spark per packed position, keyed the same way the light mixin looks it up.
     */
    private static final Map<Long, Spark> SPARKS = new HashMap<>();

    /** A brighter spark already at the position is kept. */
    public static void putSpark(long pos, int level, int fadeLevel, int ticks) {
        Spark old = SPARKS.get(pos);
        // Only a strictly brighter spark survives. An equal or dimmer put replaces it, which also
        // resets its ticks and fade level.
        if (old != null && old.level > level) return;
        Spark spark = new Spark();
        spark.level = level;
        spark.fadeLevel = fadeLevel;
        spark.ticks = ticks;
        SPARKS.put(pos, spark);
    }

    /** Lights every block within the radius, from level at the centre down to edgeLevel at the edge. */
    public static void putSparkRadius(BlockPos centre, int level, int edgeLevel, int ticks, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Straight-line distance; blocks past the radius are skipped, so the lit shape
                    // is a ball rather than a cube.
                    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (d > radius) continue;
                    // Linear from level at the centre to edgeLevel at the radius. Max(1, radius)
                    // keeps radius 0 from dividing by zero. With 15, 11 and radius 3, d = √2 gives
                    // 15 − 4·1.414/3 ≈ 13.1, which rounds to 13.
                    int l = (int) Math.round(level - (level - edgeLevel) * d / Math.max(1, radius));
                    long pos = centre.m_7918_(dx, dy, dz).m_121878_();
                    // Every block in the ball fades to edgeLevel, whatever its own level.
                    putSpark(pos, l, edgeLevel, ticks);
                    recheck(pos);
                }
            }
        }
    }

    /** One client tick: sparks whose ticks are over fade, faded ones go out. */
    public static void tick() {
        Iterator<Map.Entry<Long, Spark>> it = SPARKS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Spark> e = it.next();
            Spark spark = e.getValue();
            // Compares the count before decrementing. A spark with ticks 2 shines for two ticks,
            // takes its fade level on the second tick, and is removed on the third. With ticks 0
            // or less, it is removed on the first tick without fading.
            if (spark.ticks-- > 0) {
                if (spark.ticks > 0) continue;
                spark.level = spark.fadeLevel;
            } else {
                it.remove();
            }
            // Recheck after a fade or removal, so the engine rereads the lower emission.
            recheck(e.getKey());
        }
    }

    /** The spark's light at the packed position, 0 where there is none. */
    public static int levelAt(long pos) {
        Spark spark = SPARKS.get(pos);
        return spark == null ? 0 : spark.level;
    }

    private static void recheck(long pos) {
        Minecraft mc = Minecraft.m_91087_();
        // With no client level the spark is still stored; only the light recheck is skipped.
        if (mc.f_91073_ != null) mc.f_91073_.m_5518_().m_7174_(BlockPos.m_122022_(pos));
    }
}
