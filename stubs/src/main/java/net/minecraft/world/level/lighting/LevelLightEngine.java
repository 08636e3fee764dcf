// Stand-in for Minecraft 1.20.1's LevelLightEngine: stores the block light a check finds.
package net.minecraft.world.level.lighting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelLightEngine {
    private final Level level;
    private final BlockLightEngine blockEngine = new BlockLightEngine();
    private final Map<Long, Integer> blockLight = new HashMap<>();

    public LevelLightEngine(Level level) { this.level = level; }

    public void m_7174_(BlockPos pos) {
        blockLight.put(pos.m_121878_(), blockEngine.getEmission(pos.m_121878_(), level.m_8055_(pos)));
    }

    /** The block light stored at the position by the last check. */
    public int getBlockLight(BlockPos pos) { return blockLight.getOrDefault(pos.m_121878_(), 0); }
}
