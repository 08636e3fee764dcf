package com.ralrabex.bodycraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;

/**
 * Holding shift on foot slows the player instead of sneaking: the sneak and sprint keys are forced
 * off, the player's shift input flag is cleared, and movement is scaled down via a transient
 * movement-speed modifier that is removed as soon as the slow-walk state ends.
 * Nearby footstep sounds are silenced client-side while slow-walking.
 */
public class SlowWalk {
    /**
     * Fixed id, so the tick can look up, skip re-adding and remove this one modifier without
     * keeping a reference to it.
     */
    private static final UUID SLOW_ID = UUID.fromString("b0d1c0a5-7ea1-4c3f-9d2e-5f6a7b8c9d0e");
    /**
     * MULTIPLY_TOTAL scales the total by (1 + amount), so an amount of 0.25 - 1.0 = -0.75 leaves a
     * quarter of the speed. For example, 0.1 becomes 0.025.
     */
    private static final double SPEED_MULT = 0.25; // target speed = base × 0.25 (modifier −0.75 × base)
    /**
     * Read by onPlaySound; it mirrors the last computed want, so sounds are only muted while the
     * modifier is applied.
     */
    private static boolean active = false;

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Running on both client and render ticks re-forces the key and input state between
        // frames, not only once per game tick.
        handleTick();
    }

    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        handleTick();
    }

    private static void handleTick() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // With no player or level, nothing can be modified, and clearing active stops footstep
        // muting from carrying over a world change.
        if (p == null || mc.f_91073_ == null) {
            active = false;
            return;
        }

        // Every condition must hold; any open screen or any listed player state ends slow-walk on
        // this tick and removes the modifier below.
        boolean want = mc.f_91080_ == null && rawShiftDown(mc) && !p.m_5833_() && !p.m_20159_()
                && !p.m_150110_().f_35935_ && !p.m_21255_();

        // Release the sneak and sprint keys while slow-walking; the shift input flag is always cleared.
        try {
            // Key states are only forced while wanting slow-walk, so normal sneaking and sprinting
            // are left untouched otherwise.
            if (want) {
                mc.f_91066_.f_92090_.m_7249_(false);
                mc.f_91066_.f_92091_.m_7249_(false);
            }
            // The shift input flag is cleared every tick, whether or not slow-walk is wanted.
            if (p.f_108618_ != null) {
                p.f_108618_.f_108573_ = false;
            }
            if (want) {
                p.m_20260_(false);
                p.m_6858_(false);
            }
        } catch (Throwable ignored) {
        }

        // The modifier is added once and removed on any tick where want is false, so releasing
        // shift restores full speed on the next tick.
        try {
            AttributeInstance attr = p.m_21051_(Attributes.f_22279_);
            if (attr != null) {
                if (want) {
                    // Guards against adding a second modifier with the same id on every tick while
                    // shift is held.
                    if (attr.m_22111_(SLOW_ID) == null) {
                        attr.m_22118_(new AttributeModifier(SLOW_ID, "bodycraft_slowwalk",
                                SPEED_MULT - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL));
                    }
                } else {
                    attr.m_22120_(SLOW_ID);
                }
            }
        } catch (Throwable ignored) {
        }

        // Updated last, after both blocks, so a throw in either block still records the new state.
        active = want;
    }

    /** Real physical shift state, read independent of the key bindings we force off. */
    private static boolean rawShiftDown(Minecraft mc) {
        try {
            // Reads the physical key through the window handle instead of the mapping's pressed
            // state, which handleTick forces to false; otherwise shift would cancel itself after
            // one tick.
            return InputConstants.m_84830_(mc.m_91268_().m_85439_(),
                    mc.f_91066_.f_92090_.getKey().m_84873_());
        } catch (Throwable ignored) {
            // Any failure counts as not pressed, which turns slow-walk off.
            return false;
        }
    }

    /**
     * Silence footsteps while slow-walking.
     * Cancels any step sound within 4 blocks of the player while the slow-walk state is active.
     */
    public static void onPlaySound(PlaySoundEvent event) {
        // Only while slow-walking; all other sounds pass through untouched.
        if (!active) {
            return;
        }
        try {
            SoundInstance sound = event.getSound();
            if (sound == null) {
                return;
            }
            // Footstep sounds have ".step" in their path.
            boolean stepSound = sound.m_7904_().m_135815_().contains(".step");
            if (!stepSound) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) {
                return;
            }
            double dx = sound.m_7772_() - mc.f_91074_.m_20185_();
            double dy = sound.m_7780_() - mc.f_91074_.m_20186_();
            double dz = sound.m_7778_() - mc.f_91074_.m_20189_();
            // The squared distance is compared with 4 × 4 = 16, which avoids a square root.
            if (dx * dx + dy * dy + dz * dz <= 16.0) { // within 4 blocks of the player
                // A null sound cancels playback for this event.
                event.setSound(null);
            }
        } catch (Throwable ignored) {
        }
    }
}
