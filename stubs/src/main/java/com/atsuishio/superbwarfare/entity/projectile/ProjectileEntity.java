// Stand-in for Superb Warfare's ProjectileEntity.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ProjectileEntity extends Entity {
    public ProjectileEntity(Level level) { super(level); }
}
