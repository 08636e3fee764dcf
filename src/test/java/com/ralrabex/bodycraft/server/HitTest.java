/*
 * Tests server bullet handling: drag and drop applied to projectiles, and what each superbwarfare
 * hit event does to glass, stone, metal, planks, doors, trapdoors and two blocks that never break.
 * Every test builds at its own spot, a thousand blocks further along -x, so that drops, block
 * events and joined players in the shared level stay apart. hit posts a block hit at a block's
 * centre and returns the event so its cancelled flag can be read.
 */
package com.ralrabex.bodycraft.server;

import static com.ralrabex.bodycraft.Booted.join;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;
import com.ralrabex.bodycraft.BodyCraft;
import com.ralrabex.bodycraft.Booted;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class HitTest {
    /**
     * JUnit makes a new instance for each test method, so the counter is static to keep spots
     * distinct across tests.
     */
    private static int spots;
    private final MinecraftServer server = Booted.server();
    private final ServerLevel level = server.overworld;

    /** A spot a thousand blocks from any other test's, along -x. */
    private static BlockPos spot() {
        // The pre-increment makes the first spot x -1000, then -2000, and so on.
        return new BlockPos(-1000 * ++spots, 64, 0);
    }

    private static ProjectileEntity bullet(Level level, double x, double y, double z, Vec3 motion) {
        ProjectileEntity bullet = new ProjectileEntity(level);
        bullet.setPos(x, y, z);
        bullet.motion = motion;
        level.addFreshEntity(bullet);
        return bullet;
    }

    private ProjectileHitEvent.HitBlock hit(BlockPos pos) {
        // Each call aims at the block's centre with a new projectile and the block state read at
        // post time, so repeated calls count as different bullets.
        ProjectileHitEvent.HitBlock event = new ProjectileHitEvent.HitBlock(new ProjectileEntity(level),
                new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5), pos, level.m_8055_(pos));
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void serverBulletsGetDragAndDropAndBreakTheDoorsTheyCross() {
        BlockPos door = spot();
        level.setBlock(door, Blocks.OAK_DOOR.defaultBlockState());
        List<ProjectileEntity> bullets = List.of(
                bullet(level, door.x() - 5, 64.5, 0.5, new Vec3(4, 0, 0)), bullet(level, door.x() - 5, 64.5, 0.5, new Vec3(4, 0, 0)),
                bullet(level, door.x() - 5, 64.5, 0.5, new Vec3(4, 0, 0)), bullet(level, door.x() - 5, 64.5, 0.5, new Vec3(4, 0, 0)));
        // After one tick, x speed 4 is divided by 1.01 and y has dropped to -0.12, while z stays
        // 0.
        server.tickServer();
        Vec3 v = bullets.get(0).motion;
        assertEquals(4 / 1.01, v.f_82479_, 1e-9);
        assertEquals(-0.12, v.f_82480_, 1e-9);
        assertEquals(0, v.f_82481_);
        // By the second tick the four bullets have crossed the door, which becomes the latest
        // drop, in line with the four hits that break a door in doorRules.
        server.tickServer();
        assertEquals(List.of(door), level.dropped.subList(level.dropped.size() - 1, level.dropped.size()));

        // A discarded bullet is no longer stepped, so its motion stays exactly as it was.
        bullets.get(0).discard();
        Vec3 stopped = bullets.get(0).motion;
        server.tickServer();
        assertEquals(stopped, bullets.get(0).motion);
    }

    @Test
    void clientBulletsGetTheSameStepUnlessPaused() {
        Minecraft mc = Booted.client();
        // One client tick must give the same motion as one ballisticsStep, compared as strings; a
        // paused tick leaves it unchanged.
        ProjectileEntity bullet = bullet(mc.f_91073_, 0, 200, 0, new Vec3(4, 0, 0));
        mc.tick();
        assertEquals(Ballistics.ballisticsStep(new Vec3(4, 0, 0)).toString(), bullet.motion.toString());
        mc.paused = true;
        mc.tick();
        mc.paused = false;
        assertEquals(Ballistics.ballisticsStep(new Vec3(4, 0, 0)).toString(), bullet.motion.toString());
    }

    @Test
    void glassBreaksStoneAndMetalSoundAndImpactsShow() throws Exception {
        int glassBlocks = 0;
        // Every public Blocks field is read as a Block; each with the glass sound type must cancel
        // the hit, become air and be dropped, and exactly 34 such blocks are expected.
        for (Field f : Blocks.class.getFields()) {
            Block block = (Block) f.get(null);
            if (block.soundType != SoundType.GLASS) continue;
            BlockPos pos = spot();
            level.setBlock(pos, block.defaultBlockState());
            assertTrue(hit(pos).isCanceled(), f.getName());
            assertEquals(Blocks.AIR, level.m_8055_(pos).m_60734_());
            assertEquals(pos, level.dropped.get(level.dropped.size() - 1));
            glassBlocks++;
        }
        assertEquals(34, glassBlocks);

        BlockPos stone = spot();
        level.setBlock(stone, Blocks.STONE.defaultBlockState());
        // Players at 3, 10 and 120 blocks along x: the nearest gets the stone hit sound first, the
        // one at 10 gets particles first, and the one at 120 gets a single packet.
        ServerPlayer near = join(stone.x() + 3, stone.y(), stone.z());
        ServerPlayer notNear = join(stone.x() + 10, stone.y(), stone.z());
        ServerPlayer distant = join(stone.x() + 120, stone.y(), stone.z());
        // A stone hit is left uncancelled.
        assertFalse(hit(stone).isCanceled());
        assertEquals(BodyCraft.HIT_STONE.get(), ((ClientboundSoundPacket) near.f_8906_.packets.get(0)).sound().value());
        assertTrue(notNear.f_8906_.packets.get(0) instanceof ClientboundLevelParticlesPacket);
        assertEquals(1, distant.f_8906_.packets.size());

        // An entity hit at the stone sends one more packet, even to the player 120 blocks away.
        MinecraftForge.EVENT_BUS.post(new ProjectileHitEvent.HitEntity(new ProjectileEntity(level),
                new Vec3(stone.x(), stone.y(), stone.z())));
        assertEquals(2, distant.f_8906_.packets.size());
    }

    @Test
    void hardBlocksSoundOnlyNearby() {
        // From 7 blocks away, iron gives exactly the metal hit sound and oak planks send no sound
        // packet.
        for (Block block : new Block[] {Blocks.IRON_BLOCK, Blocks.OAK_PLANKS}) {
            BlockPos pos = spot();
            level.setBlock(pos, block.defaultBlockState());
            ServerPlayer near = join(pos.x() + 7, pos.y(), pos.z());
            hit(pos);
            assertEquals(block == Blocks.IRON_BLOCK ? List.of(BodyCraft.HIT_METAL.get()) : List.of(),
                    near.f_8906_.packets.stream().filter(p -> p instanceof ClientboundSoundPacket)
                            .map(p -> ((ClientboundSoundPacket) p).sound().value()).toList());
        }
    }

    @Test
    void doorRules() {
        BlockPos lower = spot();
        level.setBlock(lower, Blocks.OAK_DOOR.defaultBlockState());
        // registerDoorHit returns false below the breaking count; a repeated bullet counts once,
        // and hits on either half add to the same door's count.
        level.setBlock(lower.m_7918_(0, 1, 0), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
        ProjectileEntity repeat = new ProjectileEntity(level);
        assertFalse(HitEffects.registerDoorHit(level, lower, repeat));
        assertFalse(HitEffects.registerDoorHit(level, lower, repeat), "the same bullet counts once");
        assertFalse(HitEffects.registerDoorHit(level, lower.m_7918_(0, 1, 0), new ProjectileEntity(level)));
        assertFalse(hit(lower).isCanceled());
        // So far three counted hits, each recorded as an event of type 2001 at the lower half,
        // including the one on the upper half.
        assertEquals(3, level.events.stream().filter(e -> e.pos().equals(lower) && e.type() == 2001).count());
        // The fourth distinct hit, aimed at the upper half, is cancelled and removes the lower
        // half too.
        assertTrue(hit(lower.m_7918_(0, 1, 0)).isCanceled(), "the upper half's hit is the fourth");
        assertEquals(Blocks.AIR, level.m_8055_(lower).m_60734_());

        BlockPos slow = spot();
        level.setBlock(slow, Blocks.OAK_TRAPDOOR.defaultBlockState());
        for (int i = 0; i < 3; i++) hit(slow);
        // Three trapdoor hits followed by 601 quiet ticks: the next hit counts as one again, and
        // only the fourth hit after the gap breaks it.
        level.gameTime += 601;
        assertFalse(hit(slow).isCanceled(), "after 600 ticks without a hit the count starts again");
        for (int i = 0; i < 2; i++) hit(slow);
        assertTrue(hit(slow).isCanceled());

        // Each of these two blocks takes five hits without a cancel and stays in place.
        for (Block iron : new Block[] {Blocks.f_50166_, Blocks.f_50376_}) {
            BlockPos pos = spot();
            level.setBlock(pos, iron.defaultBlockState());
            for (int i = 0; i < 5; i++) assertFalse(hit(pos).isCanceled());
            assertEquals(iron, level.m_8055_(pos).m_60734_());
        }
    }
}
