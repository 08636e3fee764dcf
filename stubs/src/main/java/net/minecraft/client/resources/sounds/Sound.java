// Stand-in for Minecraft 1.20.1's Sound.
package net.minecraft.client.resources.sounds;

public class Sound {
}
