// Stand-in for Superb Warfare's SmokeDecoyEntity.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SmokeDecoyEntity extends Entity {
    public SmokeDecoyEntity(Level level) { super(level); }
}
