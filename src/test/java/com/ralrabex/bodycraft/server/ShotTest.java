/*
 * Drives gun shots and hurts through the Forge event bus on the server that Booted starts, then
 * checks what the listeners leave behind: heat and jam state on the gun's data, action-bar text,
 * particle packets and flash messages on each player's connection, light near the shot, and
 * changed damage. Each shot is posted as ShootEvent.Post carrying the held stack's data. Time
 * moves only through server.tickServer, so the tests can count ticks exactly. Most players come
 * from gunner, which places them far apart so that one player's shots reach no other.
 */
package com.ralrabex.bodycraft.server;

import static com.ralrabex.bodycraft.Booted.join;
import static com.ralrabex.bodycraft.Booted.last;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.value.AttachmentType;
import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.atsuishio.superbwarfare.item.gun.launcher.RpgItem;
import com.ralrabex.bodycraft.Booted;
import com.ralrabex.bodycraft.network.FlashMessage;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.Test;

class ShotTest {
    /**
     * Shared by every test and instance, so each new gunner gets the next multiple of 1000 on x,
     * whatever order the tests run in: the first at 1000, the second at 2000.
     */
    private static int gunners;
    private final MinecraftServer server = Booted.server();

    /** A player holding the gun, a thousand blocks from any other. */
    private static ServerPlayer gunner(Item gun) {
        // The pre-increment puts the first gunner at x 1000, not 0. A gap of 1000 is far past the
        // 300 blocks at which the flash test shows a player receives nothing.
        ServerPlayer p = join(1000 * ++gunners, 64, 0);
        p.mainHand = new ItemStack(gun);
        return p;
    }

    private static GunData shoot(ServerPlayer shooter) {
        // GunData.from returns one object per stack, so the caller sees any change the listeners
        // make to the data posted here.
        GunData data = GunData.from(shooter.m_21205_());
        MinecraftForge.EVENT_BUS.post(new ShootEvent.Post(shooter, (ServerLevel) shooter.level, data));
        return data;
    }

    /**
     * Each shot is followed by one tick, so shots land one tick apart. That is well inside the
     * 6-tick gap after which jamRules shows the count restarts.
     */
    private void fire(ServerPlayer shooter, int shots) {
        for (int i = 0; i < shots; i++) {
            shoot(shooter);
            server.tickServer();
        }
    }

    /**
     * Counts every packet of this particle type sent so far, so callers take the difference across
     * a tick to see what that tick added.
     */
    private static long smokePackets(ServerPlayer p) {
        return p.f_8906_.packets.stream().filter(x -> x instanceof ClientboundLevelParticlesPacket pp
                && pp.particle() == ParticleTypes.f_123777_).count();
    }

    @Test
    void fifteenQuickShotsJamTheGunUntilTheWindowEnds() {
        ServerPlayer shooter = gunner(new GunItem());
        // Fourteen spaced shots leave the gun just short of a jam; the fifteenth, below, jams it.
        fire(shooter, 14);
        // The game time of the jamming shot, taken before it, since shoot itself does not tick.
        long shotAt = server.overworld.m_46467_();
        shoot(shooter);
        GunData data = GunData.from(shooter.m_21205_());
        assertEquals(1000.0, data.heat.get());
        assertTrue(data.overHeat.get());
        assertEquals("Your weapon jammed! Clearing it takes 5 seconds.", last(shooter.actionBar));

        // With shotAt as T, the loop runs while the time is below T + 99. Each pass checks that
        // the jam holds and that one smoke packet arrives exactly on the ticks whose game time is
        // a multiple of 4.
        while (server.overworld.m_46467_() < shotAt + 99) {
            long smoke = smokePackets(shooter);
            server.tickServer();
            assertTrue(data.overHeat.get());
            assertEquals(server.overworld.m_46467_() % 4 == 0 ? 1 : 0, smokePackets(shooter) - smoke);
        }
        // The tick that brings the time to T + 100 (100 ticks, or 5 seconds at 20 ticks a second)
        // must clear the jam, reset heat to 0 and post the cleared message.
        server.tickServer();
        assertFalse(data.overHeat.get());
        assertEquals(0.0, data.heat.get());
        assertEquals("The jam is cleared.", last(shooter.actionBar));
    }

    @Test
    void jamRules() {
        ServerPlayer paused = gunner(new GunItem());
        fire(paused, 14);
        // Seven idle ticks exceed the 6-tick gap, so the next 14 shots start a fresh count.
        for (int i = 0; i < 7; i++) server.tickServer();
        fire(paused, 14);
        assertFalse(GunData.from(paused.m_21205_()).overHeat.get(), "a gap over 6 ticks restarts the count");
        // The fifteenth shot of the new run jams.
        assertTrue(shoot(paused).overHeat.get());

        // The jam began with the shot just made, so it should end 100 ticks from now.
        long jamEnd = server.overworld.m_46467_() + 100;
        // Fifteen more shots during the jam must neither post a second jam message nor push the
        // end of the jam back.
        fire(paused, 15);
        assertEquals(1, paused.actionBar.stream().filter(c -> c.getString().contains("jammed")).count(),
                "shots during a jam are ignored");
        while (server.overworld.m_46467_() < jamEnd) server.tickServer();
        assertFalse(GunData.from(paused.m_21205_()).overHeat.get(), "the jam still ends when it began");

        GunData noShooter = GunData.from(new ItemStack(new GunItem()));
        // With a null shooter the listeners must leave the data alone, so heat stays at its
        // default of 0.
        MinecraftForge.EVENT_BUS.post(new ShootEvent.Post(null, server.overworld, noShooter));
        assertEquals(0.0, noShooter.heat.get());

        // Two guns marked overheated by hand, with no shots. After one tick, heat 600 (above 500)
        // is cleared, while heat 400 (500 or less) keeps its overheat.
        ServerPlayer hot = gunner(new GunItem());
        ServerPlayer warm = gunner(new GunItem());
        GunData hotData = GunData.from(hot.m_21205_());
        GunData warmData = GunData.from(warm.m_21205_());
        hotData.overHeat.set(true);
        hotData.heat.set(600);
        warmData.overHeat.set(true);
        warmData.heat.set(400);
        server.tickServer();
        assertFalse(hotData.overHeat.get(), "leftover heat over 500 is cleared");
        assertTrue(warmData.overHeat.get(), "an overheat of 500 or less is SW's own");
    }

    @Test
    void aShotFlashesToPlayersInRangeAndLightsTheLocalClient() {
        // The shooter stands 40 blocks above the local player, with one player 200 blocks along x
        // and another at 300. Together they bracket the ranges of the particle packet and of the
        // flash message.
        ServerPlayer local = Booted.player();
        ServerPlayer shooter = join(local.x, local.y + 40, local.z);
        shooter.mainHand = new ItemStack(new GunItem());
        ServerPlayer far = join(shooter.x + 200, shooter.y, shooter.z);
        ServerPlayer tooFar = join(shooter.x + 300, shooter.y, shooter.z);
        shoot(shooter);

        // The expected flash point is one block along +x from the shooter, at the height m_20188_
        // gives.
        double mx = shooter.x + 1, my = shooter.m_20188_(), mz = shooter.z;
        // Both the local player and the shooter must have, as their latest sent items, a particle
        // packet and a level-15 FlashMessage at that point.
        for (ServerPlayer p : new ServerPlayer[] {local, shooter}) {
            ClientboundLevelParticlesPacket particles = (ClientboundLevelParticlesPacket) p.f_8906_.packets.get(p.f_8906_.packets.size() - 1);
            assertEquals(ParticleTypes.f_123762_, particles.particle());
            assertEquals(mx, particles.x());
            assertEquals(my, particles.y());
            assertEquals(mz, particles.z());
            assertEquals(new FlashMessage(mx, my, mz, 15), p.f_8906_.messages.get(p.f_8906_.messages.size() - 1));
        }
        // At 200 blocks only the flash message arrives, with no particles; at 300 neither does. So
        // the particle range ends below 200 blocks, and the flash range ends between 200 and 300.
        assertTrue(far.f_8906_.packets.isEmpty());
        assertEquals(new FlashMessage(mx, my, mz, 15), far.f_8906_.messages.get(0));
        assertTrue(tooFar.f_8906_.packets.isEmpty());
        assertTrue(tooFar.f_8906_.messages.isEmpty());

        // The shot must also raise the light that Booted::light reads near the point to 15.
        assertEquals(15, Booted.brightestAround(BlockPos.m_274561_(mx, my, mz), Booted::light));
    }

    @Test
    void rocketsBurstInThreeAndSilencedGunsFlashDimmer() {
        ServerPlayer rocket = gunner(new RpgItem());
        shoot(rocket);
        // One rocket shot sends three packets to the shooter.
        assertEquals(3, rocket.f_8906_.packets.size());

        ServerPlayer silenced = gunner(new GunItem());
        // Setting BARREL to 2 must drop the flash level from the 15 of a bare gun to 8.
        GunData.from(silenced.m_21205_()).attachment.set(AttachmentType.BARREL, 2);
        shoot(silenced);
        assertEquals(8, ((FlashMessage) silenced.f_8906_.messages.get(0)).level());
    }

    @Test
    void weaponDamageOnTheServerIsBoosted() {
        ServerPlayer attacker = gunner(new GunItem());
        // A 4-point hurt on the server, with the gunner as the second DamageSource argument, must
        // come out as 10, a factor of 2.5.
        LivingHurtEvent shot = new LivingHurtEvent(new LivingEntity(server.overworld), new DamageSource(null, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(shot);
        assertEquals(10F, shot.getAmount());
    }

    @Test
    void damageWithNoCauseOrOnTheClientIsLeftAlone() {
        // A source with neither entity keeps its 4 points.
        LivingHurtEvent fall = new LivingHurtEvent(new LivingEntity(server.overworld), new DamageSource(null, null), 4F);
        MinecraftForge.EVENT_BUS.post(fall);
        assertEquals(4F, fall.getAmount());

        ServerPlayer attacker = gunner(new GunItem());
        // This uses the same attacker, but the target belongs to the client's level f_91073_, so
        // the amount must not change.
        LivingHurtEvent client = new LivingHurtEvent(new LivingEntity(Minecraft.m_91087_().f_91073_),
                new DamageSource(attacker, attacker), 4F);
        MinecraftForge.EVENT_BUS.post(client);
        assertEquals(4F, client.getAmount());
    }
}
