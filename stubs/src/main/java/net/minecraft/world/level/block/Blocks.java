// Stand-in for Minecraft 1.20.1's Blocks: the ones bodycraft names, and a few for the host's levels.
package net.minecraft.world.level.block;

public class Blocks {
    /**
     * Air has a null sound type here, unlike Minecraft, where every block has one.
     */
    public static final Block AIR = new Block(null), STONE = new Block(SoundType.f_56742_),
            IRON_BLOCK = new Block(SoundType.f_56743_), OAK_PLANKS = new Block(SoundType.WOOD),
            OAK_DOOR = new DoorBlock(SoundType.WOOD), OAK_TRAPDOOR = new TrapDoorBlock(SoundType.WOOD),
            f_50166_ = new DoorBlock(SoundType.f_56743_), f_50376_ = new TrapDoorBlock(SoundType.f_56743_);
    /** Glass blocks and panes, plain and stained. */
    public static final Block
            f_50058_ = glass(), f_50185_ = glass(), f_50147_ = glass(), f_50148_ = glass(), f_50202_ = glass(), f_50203_ = glass(),
            f_50204_ = glass(), f_50205_ = glass(), f_50206_ = glass(), f_50207_ = glass(), f_50208_ = glass(), f_50209_ = glass(),
            f_50210_ = glass(), f_50211_ = glass(), f_50212_ = glass(), f_50213_ = glass(), f_50214_ = glass(), f_50215_ = glass(),
            f_50303_ = glass(), f_50304_ = glass(), f_50305_ = glass(), f_50306_ = glass(), f_50307_ = glass(), f_50361_ = glass(),
            f_50362_ = glass(), f_50363_ = glass(), f_50364_ = glass(), f_50365_ = glass(), f_50366_ = glass(), f_50367_ = glass(),
            f_50368_ = glass(), f_50369_ = glass(), f_50370_ = glass(), f_50371_ = glass();

    private static Block glass() { return new Block(SoundType.GLASS); }
}
