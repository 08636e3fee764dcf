/*
 * Tracks rapid-fire bursts per player and jams the held gun when a burst runs too long. The shot
 * handler counts shots that each follow the previous one within six ticks, and the fifteenth sets
 * a jam end tick 100 ticks ahead, forces heat and the overheat flag, and messages the player. At
 * the end of each server tick, every player holding a gun is visited. During a jam their heat is
 * held at or above the jam value with smoke particles, and after the jam the end tick is cleared
 * and the overheat removed. Both handlers share the jamStates map keyed by player UUID.
 */
package com.ralrabex.bodycraft.server;

import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.item.gun.GunItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class WeaponJam {

    private static final int JAM_SHOTS = 15;
    /**
     * The message divides this by 20, so it reports 5.
     */
    private static final long JAM_WINDOW_TICKS = 100L;
    private static final long JAM_CHAIN_RESET_TICKS = 6L;
    private static final double JAM_HEAT = 1000.0;
    private static final double LEFTOVER_HEAT = 500.0;

    // Per-player count of rapid consecutive shots and the tick the current jam ends at
    private static class JamState {
        int shots = 0;
        /**
         * Far in the past, so the first shot always starts a fresh chain for any non-negative
         * time.
         */
        long lastShotTick = -1000L;
        /**
         * Zero means no jam is recorded; the tick handler resets it to zero once a jam ends.
         */
        long jamUntilTick = 0L;
    }

    private static final Map<UUID, JamState> jamStates = new HashMap<>();

    public static void onSWGunShot(ShootEvent.Post event) {
        if (event.getShooter() == null) return;

        if (!(event.getShooter() instanceof ServerPlayer player)) return;

        long now = event.getLevel().m_46467_();
        JamState jam = jamStates.computeIfAbsent(player.m_20148_(), k -> new JamState());

        // Shots fired during a jam are not counted, so no new chain builds up while jammed.
        if (now < jam.jamUntilTick) return;

        // A pause longer than the reset gap breaks the shot chain
        if (now - jam.lastShotTick > JAM_CHAIN_RESET_TICKS) {
            jam.shots = 0;
        }
        // Example: shots at ticks 10, 14 and 20 count 1, 2, 3; a shot at tick 27 is 7 ticks later,
        // above 6, so the count restarts at 1.
        jam.shots++;
        jam.lastShotTick = now;

        if (jam.shots >= JAM_SHOTS) {
            // Resetting lets a new chain start once the jam ends.
            jam.shots = 0;
            jam.jamUntilTick = now + JAM_WINDOW_TICKS;
            event.getData().heat.set(JAM_HEAT);
            event.getData().overHeat.set(true);
            player.m_5661_(Component.m_237110_("message.bodycraft.jammed", JAM_WINDOW_TICKS / 20), true);
        }
    }

    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_5833_()) continue;
                if (!(player.m_21205_().m_41720_() instanceof GunItem)) continue;
                GunData gunData;
                // Guns whose data cannot be read are skipped.
                try {
                    gunData = GunData.from(player.m_21205_());
                } catch (Throwable ignored) {
                    continue;
                }

                long now = level.m_46467_();
                JamState jam = jamStates.get(player.m_20148_());
                boolean windowActive = (jam != null) && (jam.jamUntilTick != 0L) && (now < jam.jamUntilTick);

                if (windowActive) {
                    // Keep the gun overheated for the whole jam and show smoke
                    if (gunData.overHeat.get()) {
                        gunData.heat.set(Math.max(gunData.heat.get(), JAM_HEAT));
                        // Emits two smoke particles every fourth tick, half a block along the look
                        // direction.
                        if (now % 4 == 0) {
                            Vec3 look = player.m_20154_();
                            level.m_8767_(ParticleTypes.f_123777_,
                                    player.m_20185_() + look.f_82479_ * 0.5,
                                    player.m_20188_() + look.f_82480_ * 0.5,
                                    player.m_20189_() + look.f_82481_ * 0.5,
                                    2, 0.05, 0.05, 0.05, 0.02);
                        }
                    }
                    continue;
                }

                // True only on the first tick after a jam ends, because the next line zeroes the
                // end tick.
                boolean expiredOurs = (jam != null) && (jam.jamUntilTick != 0L);
                if (jam != null) {
                    jam.jamUntilTick = 0L;
                }

                // Clear the overheat left behind by an ended jam or leftover high heat
                if (gunData.overHeat.get()) {
                    // Also clears overheat with heat above 500 that no jam caused; lower overheat
                    // is left to the gun itself.
                    if (expiredOurs || gunData.heat.get() > LEFTOVER_HEAT) {
                        gunData.heat.set(0.0);
                        gunData.overHeat.set(false);
                        player.m_5661_(Component.m_237115_("message.bodycraft.jam_over"), true);
                    }
                }
            }
        }
    }
}
