// Stand-in for Minecraft 1.20.1's EntityDimensions.
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float width, f_20378_;

    public EntityDimensions(float width, float height) { this.width = width; this.f_20378_ = height; }
}
