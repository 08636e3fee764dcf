// Stand-in for Minecraft 1.20.1's Entity: position, motion, look, level and flags as plain fields.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public class Entity {
    public Level level;
    public UUID uuid = UUID.randomUUID();
    public double x, y, z, f_19790_, f_19791_, f_19792_;
    public Vec3 motion = Vec3.ZERO, look = new Vec3(0, 0, 1);
    /**
     * Fixed at 1.62 unless set; the game derives eye height from type and pose.
     */
    public float yRot, eyeHeight = 1.62F;
    public boolean onGround, sprinting, shiftKeyDown, passenger, spectator, swimming, removed;
    public Team team;

    public Entity(Level level) { this.level = level; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** One game tick of movement: remembers the old position and moves by the motion. */
    public void tick() { f_19790_ = x; f_19791_ = y; f_19792_ = z; setPos(x + motion.f_82479_, y + motion.f_82480_, z + motion.f_82481_); }
    public void discard() { removed = true; level.entities.remove(this); }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20188_() { return y + eyeHeight; }
    public double m_20189_() { return z; }
    public Vec3 m_20154_() { return look; }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public float m_146908_() { return yRot; }
    public UUID m_20148_() { return uuid; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean b) { sprinting = b; }
    public void m_20260_(boolean b) { shiftKeyDown = b; }
    public boolean m_20159_() { return passenger; }
    public boolean m_5833_() { return spectator; }
    /**
     * Ignores health, which the game checks for living entities.
     */
    public boolean m_6084_() { return !removed; }
    public boolean m_6069_() { return swimming; }
    public boolean m_213877_() { return removed; }
    public double m_20275_(double x, double y, double z) { return m_20182_().m_82531_(x, y, z); }
    public Level m_9236_() { return level; }
    /**
     * Always standing, sized 0.6 by 1.8; the game picks pose and size by entity type and state.
     */
    public Pose m_20089_() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return new EntityDimensions(0.6F, 1.8F); }
    public Team m_5647_() { return team; }
    public void m_213846_(Component message) { }
}
