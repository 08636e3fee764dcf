// Stand-in for Minecraft 1.20.1's SoundType.
package net.minecraft.world.level.block;

public class SoundType {
    /**
     * These carry no sounds, volume or pitch, unlike Minecraft's.
     */
    public static final SoundType f_56742_ = new SoundType(), f_56721_ = new SoundType(), f_56743_ = new SoundType(),
            f_56749_ = new SoundType(), f_154663_ = new SoundType(), f_56728_ = new SoundType(),
            f_56725_ = new SoundType(), WOOD = new SoundType(), GLASS = new SoundType();
}
