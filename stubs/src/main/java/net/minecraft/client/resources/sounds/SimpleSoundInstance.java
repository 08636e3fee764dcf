// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: a sound at a spot.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(ResourceLocation m_7904_, SoundSource m_8070_, float m_7769_, float m_7783_,
                                  double m_7772_, double m_7780_, double m_7778_) implements SoundInstance {
    /**
     * Resolving returns null here, unlike the game, which looks the location up in the sound
     * manager.
     */
    @Override public WeighedSoundEvents m_6775_(SoundManager manager) { return null; }
    @Override public Sound m_5891_() { return null; }
    @Override public boolean m_7775_() { return false; }
    @Override public boolean m_7796_() { return false; }
    @Override public int m_7766_() { return 0; }
    @Override public Attenuation m_7438_() { return Attenuation.LINEAR; }
    @Override public boolean m_7767_() { return false; }
}
