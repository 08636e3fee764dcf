// Stand-in for Minecraft 1.20.1's Level: blocks by position (air elsewhere), entities, time and what effects took place.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelReader {
    public record Particle(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) { }
    public record Event(int type, BlockPos pos, int data) { }

    public final boolean f_46443_;
    /**
     * Fixed seed 42; the game's level random is not fixed.
     */
    public final RandomSource f_46441_ = new RandomSource(42L);
    public long gameTime;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Long, BlockState> blocks = new HashMap<>();
    public final List<BlockPos> dropped = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    private final ResourceKey<Level> dimension = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private final LevelLightEngine lightEngine = new LevelLightEngine(this);

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    /** Adds the entity unless a listener of the join event cancels it. */
    public boolean addFreshEntity(Entity entity) {
        entity.level = this;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }

    /** One game tick: the time advances and every entity moves. */
    public void tick() {
        gameTime++;
        List.copyOf(entities).forEach(Entity::tick);
    }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos.m_121878_(), state); }

    public long m_46467_() { return gameTime; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), Blocks.AIR.defaultBlockState()); }
    /**
     * Just removes and notes drops; no break effect or loot as in the game.
     */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (blocks.remove(pos.m_121878_()) == null) return false;
        if (drop) dropped.add(pos);
        return true;
    }
    public void m_46796_(int type, BlockPos pos, int data) { events.add(new Event(type, pos, data)); }
    /**
     * Records each particle; the game's server level ignores them and its client level spawns
     * them.
     */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(type, x, y, z, vx, vy, vz));
    }
    public List<? extends Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }
    public LevelLightEngine m_5518_() { return lightEngine; }

    /** Walks the segment in tenth-block steps and stops at the first block that is not air. */
    public BlockHitResult m_45547_(ClipContext context) {
        // Any stored block counts as a full cube and the modes are ignored, unlike the game's
        // exact shape traversal.
        Vec3 d = context.to().m_82546_(context.from());
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 10));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = context.from().m_82520_(d.f_82479_ * i / steps, d.f_82480_ * i / steps, d.f_82481_ * i / steps);
            if (blocks.containsKey(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_).m_121878_())) {
                return new BlockHitResult(HitResult.Type.BLOCK);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS);
    }
}
