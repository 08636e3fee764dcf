package com.ralrabex.bodycraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;

/**
 * Light walking bob — a gentle roll, yaw and pitch sway added on top of the current camera angles
 * while moving on the ground. Walking = {@code amp 0.5}, sprinting = {@code amp 1.0}; stops smoothly.
 */
public final class WalkBob {
    /** Distance-driven phase step (rad/block) — smaller = slower-spaced steps (gentler bob). */
    private static final double STRIDE = 1.6;
    /** Bob amplitudes: {@code amp} = 0.5 walking, 1.0 sprinting. Gentle, clearly visible. */
    private static final float AMP_WALK = 0.5f, AMP_RUN = 1.0f;
    /** Signature angles (degrees): side roll rocks each step, gentle side yaw sway, light pitch nod. */
    private static final float ROLL_DEG = 1.0f, YAW_DEG = 0.45f, PITCH_DEG = 0.55f;
    /** Rate (per second) for amp to chase its target — faster = quicker start AND stop. */
    private static final double SMOOTH = 12.0;
    /** When the smoothed amp falls below this, snap to 0 (fully stop). */
    private static final float AMP_EPS = 0.001f;

    private static double phase;
    private static float amp;

    private WalkBob() {}

    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // Amplitude resets so the bob starts from zero after joining a world.
        if (p == null || mc.f_91073_ == null) { amp = 0f; return; }

        // frame-rate-independent smoothing so the stop is quick (and the start isn't a pop in)
        double dt = Math.min(mc.m_91297_() / 20.0, 0.05);

        // Velocity-gated: the bob runs only while grounded and moving horizontally, and the
        // phase advances with the same horizontal speed. Airborne motion is excluded.
        Vec3 v = p.m_20184_();
        // Horizontal speed only; vertical velocity does not affect the bob or the cadence.
        double speed = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        boolean moving = p.m_20096_() && speed > 0.02;
        boolean running = moving && p.m_20142_(); // sprinting

        float ampTarget = running ? AMP_RUN : (moving ? AMP_WALK : 0f);
        // Exponential approach: with dt = 0.05 and SMOOTH = 12, each frame closes 1 - e^-0.6 ≈ 45%
        // of the gap.
        amp += (ampTarget - amp) * (1f - Math.exp(-dt * SMOOTH));
        // Returns before the phase advances, so the phase is frozen while at rest and the bob
        // resumes from the same point.
        if (amp < AMP_EPS) { amp = 0f; return; } // fully settled to rest once stopped

        // Per tick the phase grows by speed × 1.6; at 0.2 blocks/tick that is 0.32 rad, or about
        // 20 ticks per full roll cycle.
        phase += dt * 20.0 * speed * STRIDE; // step cadence ∝ actual velocity
        double s1 = Math.sin(phase);                    // 1x main step cycle
        double s2 = Math.sin(phase * 2.0 + 0.6);        // 2x cycle (a subtle double-step)
        double s3 = Math.sin(phase * 0.5 + 1.7);        // slow drift so it isn't a fixed rhythm
        // Adds to the current angles rather than replacing them, so other camera effects still
        // apply.
        event.setRoll (event.getRoll()  + (float) (s1 * ROLL_DEG  * amp));
        event.setYaw  (event.getYaw()   + (float) (s3 * YAW_DEG   * amp));
        event.setPitch(event.getPitch() + (float) (s2 * PITCH_DEG * amp));
    }
}
