package com.ralrabex.bodycraft.client;

import com.atsuishio.superbwarfare.entity.projectile.SmokeDecoyEntity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;

/**
 * Client-side smoke deployment effect for the SBW smoke decoy. Iterates the client level's
 * entities and emits particles from every {@link SmokeDecoyEntity}:
 *
 * <p><b>Phase 1 — deployment burst</b> (age 0-{@link #PHASE1_END} ticks &lt; 6s): a small,
 * sparse rising puff at the grenade position that thins out over the phase.
 *
 * <p><b>Phase 2 — hanging column</b>: two narrow streams on either side of the body that
 * drift slowly outward and upward, ramping up in density over the first 40 ticks.
 *
 * <p>Lifetime is tracked via a UUID → start-tick map; the map is trimmed once it grows
 * past 128 entries so vanished entities don't accumulate.
 */
public class SmokeFxClient {

    /** Ticks of phase-1 (deploy burst) at the start of the smoke's life. */
    private static final int PHASE1_END = 120;                 // 6s

    /** Total smoke duration in ticks. */
    private static final int MAX_AGE = 420;

    /** Horizontal distance from entity centre to each hanging-smoke stream. */
    private static final double SIDE_OFFSET = 0.30D;

    /**
     * Concurrent map, because entries are removed in bulk while iteration happens in the same tick
     * method.
     */
    private static final Map<UUID, Long> START = new ConcurrentHashMap<>();

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase, so particles are not spawned twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // Level game time is the clock for ages; start ticks are stored in the same units.
        long now = mc.f_91073_.m_46467_();

        Set<UUID> seen = new HashSet<>();
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof SmokeDecoyEntity smoke) {
                UUID id = smoke.m_20148_();
                seen.add(id);
                // The first tick an entity is seen fixes its start, so age counts from when this
                // client first saw it rather than from the spawn time.
                long start = START.computeIfAbsent(id, k -> now);
                // The age can be negative if game time goes back (a new level with a lower time);
                // those entities are skipped below.
                int age = (int) (now - start);
                // After MAX_AGE (420 ticks) the entity emits nothing more, but its start entry is
                // kept until the trim.
                if (age < 0 || age > MAX_AGE) continue;

                double eX = smoke.m_20185_(), eY = smoke.m_20186_(), eZ = smoke.m_20189_();
                // Degrees to radians (π/180). The side vector (cos, sin) of the yaw puts the two
                // phase-two streams left and right of the body.
                float yawRad = smoke.m_146908_() * 0.017453292F;
                double sideX = Mth.m_14089_(yawRad);
                double sideZ = Mth.m_14031_(yawRad);

                if (age < PHASE1_END) {
                    phaseOne(mc, eX, eY, eZ, age);
                } else {
                    phaseTwo(mc, eX, eY, eZ, sideX, sideZ, age);
                }
            }
        }

        // Trim stale entries so the map can't grow unbounded with despawned smokes.
        if (START.size() > 128) START.keySet().removeIf(id -> !seen.contains(id));
    }

    private static void phaseOne(Minecraft mc, double eX, double eY, double eZ, int age) {
        // p goes from 1 at age 0 to about 0 at age 120, so the burst thins out over the phase.
        float p = 1f - (age / (float) PHASE1_END);
        // (int) truncates: the count is 3 only at age 0, 2 while p ≥ 0.5 (age < 60), then 1.
        int perTick = 1 + (int) (p * 2); // 1-3 particles per tick at full strength

        for (int i = 0; i < perTick; i++) {
            // Small horizontal jitter around the smoke centre.
            double px = eX + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.08D;
            double pz = eZ + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.08D;
            // Rise speed around 0.4 with ±30 % variance.
            double vy = 0.40D * (0.7D + mc.f_91073_.f_46441_.m_188500_() * 0.6D);

            mc.f_91073_.m_7106_(ParticleTypes.f_123762_,
                    px, eY + 0.05D, pz, 0.0D, vy, 0.0D);

            // Occasional secondary particle mixed in for depth.
            if (mc.f_91073_.f_46441_.m_188501_() < 0.3f * p) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123777_,
                        px, eY, pz, 0.0D, vy * 0.7D, 0.0D);
            }
        }
    }

    private static void phaseTwo(Minecraft mc, double eX, double eY, double eZ,
                                 double sideX, double sideZ, int age) {
        // ramp goes from 0 to 1 over ticks 120 to 160 of the age, then stays at 1.
        float ramp = Mth.m_14036_((age - PHASE1_END) / 40.0f, 0f, 1f);
        // This gives 1 particle at the phase start, 2 from ramp 0.5 (age 140), and 3 at ramp 1
        // (age 160 onward).
        int perTick = 1 + (int) (ramp * 2);

        for (int i = 0; i < perTick; i++) {
            // Alternate sides per particle so left/right columns share the spawn budget.
            int side = (i & 1) == 0 ? 1 : -1;
            double offX = sideX * SIDE_OFFSET * side;
            double offZ = sideZ * SIDE_OFFSET * side;
            double px = eX + offX + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.2D;
            double pz = eZ + offZ + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 0.2D;
            // Slightly above the entity position.
            double py = eY + 0.12D + mc.f_91073_.f_46441_.m_188500_() * 0.2D;

            // Slow outward drift + gentle rise.
            double vx = sideX * 0.05D * side;
            double vz = sideZ * 0.05D * side;
            double vy = 0.03D + mc.f_91073_.f_46441_.m_188500_() * 0.03D;

            mc.f_91073_.m_7106_(ParticleTypes.f_123755_,
                    px, py, pz, vx, vy, vz);

            // Secondary particle mixed in (up to 40 %, ramping up).
            if (mc.f_91073_.f_46441_.m_188501_() < 0.4f * ramp) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123778_,
                        px, py, pz, vx * 0.6D, vy * 1.3D, vz * 0.6D);
            }
        }
    }
}
