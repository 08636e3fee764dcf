// Stand-in for Minecraft 1.20.1's ClipContext.
package net.minecraft.world.level;

import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public enum Block { COLLIDER, OUTLINE }
    public enum Fluid { NONE, ANY }

    /** Like the game's, it builds its collision context from the entity, so the entity may not be null. */
    public ClipContext {
        Objects.requireNonNull(entity, "entity");
    }
}
