// Stand-in for Minecraft 1.20.1's DamageSource: a direct and a causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity, causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean m_269014_() { return causingEntity != directEntity; }
    public Entity m_7639_() { return causingEntity; }
}
