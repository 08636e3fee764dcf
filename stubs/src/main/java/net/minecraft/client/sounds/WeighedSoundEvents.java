// Stand-in for Minecraft 1.20.1's WeighedSoundEvents.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
}
