// Stand-in for Minecraft 1.20.1's DoorBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class DoorBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = new EnumProperty<>("half");

    public DoorBlock(SoundType soundType) { super(soundType); }

    /**
     * Only half is set, unlike Minecraft's door, which also sets facing, open, hinge and powered.
     */
    @Override public BlockState defaultBlockState() { return super.defaultBlockState().setValue(f_52730_, DoubleBlockHalf.LOWER); }
}
