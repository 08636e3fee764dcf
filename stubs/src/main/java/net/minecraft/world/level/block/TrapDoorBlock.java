// Stand-in for Minecraft 1.20.1's TrapDoorBlock.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(SoundType soundType) { super(soundType); }
}
