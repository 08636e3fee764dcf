package com.ralrabex.bodycraft.server;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.ralrabex.bodycraft.BodyCraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side effects of projectile hits: glass breaks outright, doors break
 * after repeated hits, hard materials get an impact sound, and impact
 * particles are sent to nearby players.
 */
public class HitEffects {

    /** Players within this radius hear the impact sound. */
    private static final double HIT_SOUND_RADIUS = 8.0;

    /** Particles sent within this radius so distant shooters still see impacts. */
    private static final double PARTICLE_RADIUS = 128.0;

    /** Distinct bullet hits on the same door needed to break it. */
    private static final int DOOR_BREAK_HITS = 4;

    /**
     * Twenty ticks per second gives about 30 seconds between hits before the count resets.
     */
    private static final long DOOR_HIT_WINDOW_TICKS = 600; // ~30s

    /** Hit count, last hit time and the bullets already counted for one door. */
    private static final class DoorHit {
        int count;
        long time;
        /**
         * Compared by reference, so only the same bullet object counts as a repeat.
         */
        final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /**
     * Keyed by dimension and packed position, so doors at the same coordinates in different
     * dimensions are kept apart.
     */
    private static final HashMap<String, DoorHit> DOOR_HITS =
            new HashMap<>();

    /** A breakable door: any door or trapdoor except the iron ones. */
    public static boolean isBreakableDoor(BlockState state) {
        if (state == null) {
            return false;
        }
        try {
            Block block = state.m_60734_();
            return (block instanceof DoorBlock && block != Blocks.f_50166_)
                    || (block instanceof TrapDoorBlock && block != Blocks.f_50376_);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Records one hit by a distinct bullet on a door. The fourth hit that
     * lands within DOOR_HIT_WINDOW_TICKS of the previous one destroys the door
     * with drops; earlier hits play the block break effect. A bullet already
     * counted for this door is ignored.
     *
     * @return true once the door is broken
     */
    public static boolean registerDoorHit(ServerLevel level, BlockPos pos, Object bullet) {
        try {
            BlockState state = level.m_8055_(pos);
            if (!isBreakableDoor(state)) {
                return false;
            }
            // Normalize upper halves so hitting top vs bottom of the same door counts.
            if (state.m_60734_() instanceof DoorBlock
                    && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) {
                // A door's lower half is its canonical position, so hits on either half add to one
                // record.
                pos = pos.m_7495_();
            }
            String key = level.m_46472_().m_135782_().toString() + "@" + pos.m_121878_();
            long now = level.m_46467_();
            if (DOOR_HITS.size() > 256) { // opportunistic GC of stale entries
                // Stale records are swept only once the map passes 256 entries. Below that size,
                // expired records are reset lazily when their door is hit again.
                DOOR_HITS.entrySet().removeIf(e -> now - e.getValue().time > DOOR_HIT_WINDOW_TICKS);
            }
            DoorHit rec = DOOR_HITS.get(key);
            if (rec == null) {
                rec = new DoorHit();
                DOOR_HITS.put(key, rec);
            } else if (now - rec.time > DOOR_HIT_WINDOW_TICKS) {
                rec.count = 0;
                rec.seen.clear();
            }
            // A null bullet is never deduplicated, so every null-bullet call counts as a hit.
            if (bullet != null && !rec.seen.add(bullet)) {
                return false; // this bullet was already counted
            }
            rec.count++;
            rec.time = now;
            if (rec.count >= DOOR_BREAK_HITS) {
                // The record is removed before the block is destroyed, so a replacement door at
                // this spot starts from zero.
                DOOR_HITS.remove(key);
                level.m_46961_(pos, true); // drops the door item
                return true;
            }
            // Block break particles and sound as hit feedback.
            try {
                // Event 2001 plays the block's break particles and sound without removing the
                // block.
                level.m_46796_(2001, pos, Block.m_49956_(level.m_8055_(pos)));
            } catch (Throwable ignored) { /* cosmetic only */ }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Glass blocks and panes, plain and stained, that break on bullet impact. */
    private static final Set<Block> BREAKABLE_GLASS = Set.of(
            Blocks.f_50058_,
            Blocks.f_50185_,
            Blocks.f_50147_,
            Blocks.f_50148_,
            Blocks.f_50202_,
            Blocks.f_50203_,
            Blocks.f_50204_,
            Blocks.f_50205_,
            Blocks.f_50206_,
            Blocks.f_50207_,
            Blocks.f_50208_,
            Blocks.f_50209_,
            Blocks.f_50210_,
            Blocks.f_50211_,
            Blocks.f_50212_,
            Blocks.f_50213_,
            Blocks.f_50214_,
            Blocks.f_50215_,
            Blocks.f_50303_,
            Blocks.f_50304_,
            Blocks.f_50305_,
            Blocks.f_50306_,
            Blocks.f_50307_,
            Blocks.f_50361_,
            Blocks.f_50362_,
            Blocks.f_50363_,
            Blocks.f_50364_,
            Blocks.f_50365_,
            Blocks.f_50366_,
            Blocks.f_50367_,
            Blocks.f_50368_,
            Blocks.f_50369_,
            Blocks.f_50370_,
            Blocks.f_50371_);

    /**
     * Sends a particle packet to every player in the level within
     * PARTICLE_RADIUS of the point.
     */
    public static void sendFar(ServerLevel level, ParticleOptions type,
                               double x, double y, double z, int count, double spread, double speed) {
        ClientboundLevelParticlesPacket packet =
                new ClientboundLevelParticlesPacket(
                        type, true, x, y, z, (float) spread, (float) spread, (float) spread,
                        (float) speed, count);
        // Squared radius is compared with squared distance, which avoids a square root per player.
        double rsqr = PARTICLE_RADIUS * PARTICLE_RADIUS;
        for (ServerPlayer p : level.m_6907_()) {
            if (p.m_20275_(x, y, z) <= rsqr) {
                p.f_8906_.m_9829_(packet);
            }
        }
    }

    public static void onProjectileHitBlock(ProjectileHitEvent.HitBlock event) {
        if (event.isCanceled()) {
            return;
        }
        if (!(event.getProjectile().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Glass: destroy the block and cancel the hit.
        try {
            // The hit is cancelled after the glass is destroyed, so no further hit handling runs
            // on a removed block.
            if (event.getState() != null && BREAKABLE_GLASS.contains(event.getState().m_60734_())) {
                level.m_46961_(event.getPos(), true);
                event.setCanceled(true);
                return;
            }
        } catch (Throwable ignored) {
        }
        // Doors and trapdoors: cancel the hit once enough hits break the door.
        try {
            if (registerDoorHit(level, event.getPos(), event.getProjectile())) {
                event.setCanceled(true);
                return; // broken: no effects on a removed block
            }
        } catch (Throwable ignored) {
        }

        Vec3 hit = event.getHitVec();

        // Impact sound chosen by the block's material.
        SoundType st;
        try {
            // Any failure leaves st null, which matches no material, so no sound is played.
            st = event.getState().getSoundType(level, event.getPos(), event.getProjectile());
        } catch (Throwable ignored) {
            st = null;
        }
        SoundEvent thump = null;
        if (st == SoundType.f_56742_ || st == SoundType.f_56721_) {
            thump = BodyCraft.HIT_STONE.get();
        } else if (st == SoundType.f_56743_ || st == SoundType.f_56749_
                || st == SoundType.f_154663_ || st == SoundType.f_56728_
                || st == SoundType.f_56725_) {
            thump = BodyCraft.HIT_METAL.get();
        }
        // Other materials get no extra sound.
        if (thump != null) {
            // Pitch falls between 0.7 and 1.3 so repeated impacts do not sound identical.
            float pitch = 0.7F + level.f_46441_.m_188501_() * 0.6F;
            // Sent only to players within HIT_SOUND_RADIUS.
            ClientboundSoundPacket snd =
                    new ClientboundSoundPacket(
                            Holder.m_205709_(thump),
                            SoundSource.BLOCKS,
                            hit.f_82479_, hit.f_82480_, hit.f_82481_, 1.0F, pitch, level.f_46441_.m_188505_());
            double r2 = HIT_SOUND_RADIUS * HIT_SOUND_RADIUS;
            for (ServerPlayer p : level.m_6907_()) {
                if (p.m_20275_(hit.f_82479_, hit.f_82480_, hit.f_82481_) <= r2) {
                    p.f_8906_.m_9829_(snd);
                }
            }
        }
        sendFar(level, ParticleTypes.f_123777_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 16, 0.06, 0.015);
    }

    public static void onProjectileHitEntity(ProjectileHitEvent.HitEntity event) {
        if (event.isCanceled()) {
            return;
        }
        if (!(event.getProjectile().m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Impact particles for players in range.
        Vec3 hit = event.getHitVec();
        sendFar(level, ParticleTypes.f_123777_, hit.f_82479_, hit.f_82480_, hit.f_82481_, 10, 0.05, 0.015);
    }
}
