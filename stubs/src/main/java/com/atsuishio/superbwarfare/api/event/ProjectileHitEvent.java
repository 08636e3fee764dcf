// Stand-in for Superb Warfare's ProjectileHitEvent.
package com.atsuishio.superbwarfare.api.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;

public class ProjectileHitEvent extends Event {
    private final Entity projectile;
    private final Vec3 hitVec;

    public ProjectileHitEvent(Entity projectile, Vec3 hitVec) { this.projectile = projectile; this.hitVec = hitVec; }

    public Entity getProjectile() { return projectile; }
    public Vec3 getHitVec() { return hitVec; }

    public static class HitBlock extends ProjectileHitEvent {
        private final BlockPos pos;
        private final BlockState state;

        public HitBlock(Entity projectile, Vec3 hitVec, BlockPos pos, BlockState state) {
            super(projectile, hitVec);
            this.pos = pos;
            this.state = state;
        }

        public BlockPos getPos() { return pos; }
        public BlockState getState() { return state; }
    }

    public static class HitEntity extends ProjectileHitEvent {
        public HitEntity(Entity projectile, Vec3 hitVec) { super(projectile, hitVec); }
    }
}
