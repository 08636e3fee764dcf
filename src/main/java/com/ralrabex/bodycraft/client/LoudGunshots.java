/*
 * Raises the volume of gunshot sounds from the superbwarfare namespace on the client. Each sound
 * about to play is checked by namespace and path, and a match is swapped for a wrapper. The
 * wrapper forwards every call to the original sound except one, whose value it multiplies by 2.
 * All other sounds pass through unchanged.
 */
package com.ralrabex.bodycraft.client;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;

/**
 * 放大 Superb Warfare 的枪声：把枪声（_fire/远端等路径）包装成音量乘以 VOLUME_MULTIPLIER 的声音实例。
 */
public class LoudGunshots {
    private static final float VOLUME_MULTIPLIER = 2.0F;

    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance original = event.getSound();
        // Either null check leaves the event's sound as it was.
        if (original == null) return;

        ResourceLocation loc = original.m_7904_();
        if (loc == null) return;
        if (!"superbwarfare".equals(loc.m_135827_())) return;

        if (!isGunshot(loc.m_135815_())) return;
        event.setSound(new LouderSoundInstance(original, VOLUME_MULTIPLIER));
    }

    private static boolean isGunshot(String path) {
        // These are plain substring tests on the path: a path like x_fire matches through _fire,
        // and x_far through its ending. Any sound whose path contains one of these pieces counts,
        // whatever it actually is.
        return path.contains("_fire")
                || path.endsWith("_far")
                || path.contains("_far_")
                || path.contains("_shoot")
                || path.contains("_shot");
    }

    /**
     * Only m_7769_ scales its result, so 0.6 becomes 1.2 with the multiplier of 2.0. Every other
     * method returns the wrapped instance's own result.
     */
    private record LouderSoundInstance(SoundInstance original, float multiplier) implements SoundInstance {
        @Override public ResourceLocation m_7904_() { return original.m_7904_(); }
        @Override public WeighedSoundEvents m_6775_(SoundManager manager) { return original.m_6775_(manager); }
        @Override public Sound m_5891_() { return original.m_5891_(); }
        @Override public SoundSource m_8070_() { return original.m_8070_(); }
        @Override public boolean m_7775_() { return original.m_7775_(); }
        @Override public boolean m_7796_() { return original.m_7796_(); }
        @Override public int m_7766_() { return original.m_7766_(); }
        @Override public float m_7769_() { return original.m_7769_() * multiplier; }
        @Override public float m_7783_() { return original.m_7783_(); }
        @Override public double m_7772_() { return original.m_7772_(); }
        @Override public double m_7780_() { return original.m_7780_(); }
        @Override public double m_7778_() { return original.m_7778_(); }
        @Override public SoundInstance.Attenuation m_7438_() { return original.m_7438_(); }
        @Override public boolean m_7767_() { return original.m_7767_(); }
    }
}
