// Stand-in for Minecraft 1.20.1's Block.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static int nextId;

    private final int id = nextId++;
    public final SoundType soundType;

    public Block(SoundType soundType) { this.soundType = soundType; }

    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }
    /**
     * Each block gets one id shared by all its states, where Minecraft gives each state its own
     * id.
     */
    public static int m_49956_(BlockState state) { return state.m_60734_().id; }
}
