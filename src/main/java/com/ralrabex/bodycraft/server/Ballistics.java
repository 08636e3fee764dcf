package com.ralrabex.bodycraft.server;

import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Ballistics for Superb Warfare projectiles on the server.
 *
 * <p>Every server tick each tracked projectile gets speed-dependent drag and
 * a constant extra downward pull, and the path it travelled since the last
 * tick is checked for breakable doors.
 */
public class Ballistics {

    /** Drag coefficient: velocity is divided by (1 + k * speed) each tick. */
    public static final double BULLET_DRAG_C = 0.0025;

    /** Constant downward acceleration in blocks/tick^2. */
    public static final double BULLET_EXTRA_GRAVITY = 0.12;

    /** Tracked projectiles; dropped once they are removed from the world. */
    private static final Set<ProjectileEntity> trackedBullets =
            Collections.newSetFromMap(new IdentityHashMap<>());
    /** Previous position per bullet for swept door scanning (IdentityHashMap so refs stay on the exact entity). */
    private static final Map<ProjectileEntity, Vec3> prevBulletPos =
            new IdentityHashMap<>();

    /**
     * Runs for every entity joining a level; client levels are skipped so only server-side
     * projectiles are tracked.
     */
    public static void onBulletTrack(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        try {
            if (event.getEntity() instanceof ProjectileEntity bullet) {
                trackedBullets.add(bullet);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (trackedBullets.isEmpty()) {
            return;
        }
        // Removal goes through the iterator so the set can shrink while it is being walked.
        Iterator<ProjectileEntity> it = trackedBullets.iterator();
        while (it.hasNext()) {
            ProjectileEntity bullet = it.next();
            try {
                // Removed projectiles are dropped from both collections so neither keeps a dead
                // entity.
                if (bullet.m_213877_()) {
                    it.remove();
                    prevBulletPos.remove(bullet);
                    continue;
                }
                // Sweep the path since the last tick before adjusting velocity.
                scanDoors(bullet);
                Vec3 v = bullet.m_20184_();
                // Speed from the previous velocity sets the drag, then gravity is added. At speed
                // 4: 4 / (1 + 0.0025 * 4) ≈ 3.96, then 0.12 lower on y.
                bullet.m_20256_(ballisticsStep(v));
            } catch (Throwable ignored) {
                // Drop a bullet that fails; never let this break the tick loop.
                it.remove();
                try { prevBulletPos.remove(bullet); } catch (Throwable ignored2) {}
            }
        }
        // Housekeeping: reset the position map if it grows too large.
        if (prevBulletPos.size() > 512) {
            // Clearing costs only one missed segment per bullet, since the next scan just records
            // a fresh position.
            prevBulletPos.clear();
        }
    }

    /**
     * Steps along the segment from the last recorded position to the current
     * one in ~0.2 block increments (at most 200 steps) and registers a hit on
     * every breakable door found.
     */
    private static void scanDoors(ProjectileEntity bullet) {
        try {
            if (!(bullet.m_9236_() instanceof ServerLevel level)) {
                return;
            }
            Vec3 cur;
            try { cur = bullet.m_20182_(); } catch (Throwable ignored) { return; }
            Vec3 prev = prevBulletPos.get(bullet);
            // The current position is stored before the early returns, so the next tick always has
            // a start point.
            prevBulletPos.put(bullet, cur);
            if (prev == null) {
                return; // first observation — no segment yet
            }
            double dx = cur.f_82479_ - prev.f_82479_, dy = cur.f_82480_ - prev.f_82480_, dz = cur.f_82481_ - prev.f_82481_;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist < 0.0001) {
                return;
            }
            // About one sample per 0.2 blocks plus one. A 3-block move gives ceil(15) + 1 = 16
            // steps, which is 17 samples counting both ends. The cap of 200 bounds the work for
            // very long jumps.
            int steps = (int) Math.min(200, Math.ceil(dist / 0.2) + 1);
            for (int s = 0; s <= steps; s++) {
                // Both ends are sampled, so the blocks at prev and cur are both checked.
                double t = steps == 0 ? 0.0 : (double) s / steps;
                BlockPos bp = new BlockPos(
                        (int) Math.floor(prev.f_82479_ + dx * t),
                        (int) Math.floor(prev.f_82480_ + dy * t),
                        (int) Math.floor(prev.f_82481_ + dz * t));
                BlockState st;
                try { st = level.m_8055_(bp); } catch (Throwable ignored) { continue; }
                if (HitEffects.isBreakableDoor(st)) {
                    // The same bullet passing through one door over several samples or ticks is
                    // counted once, because registerDoorHit ignores a bullet it has already seen.
                    HitEffects.registerDoorHit(level, bp, bullet);
                }
            }
        } catch (Throwable ignored) {
            // Door scan is best-effort.
        }
    }

    public static Vec3 ballisticsStep(Vec3 prev) {
        double speed = prev.m_82553_();
        // Near-stationary projectiles get neither drag nor gravity, so they do not start falling.
        if (speed <= 0.01) {
            return prev;
        }
        // Drag grows with speed; extra gravity is a constant pull each tick.
        Vec3 vDrag = prev.m_82490_(1.0 / (1.0 + BULLET_DRAG_C * speed));
        return vDrag.m_82520_(0.0, -BULLET_EXTRA_GRAVITY, 0.0);
    }
}
