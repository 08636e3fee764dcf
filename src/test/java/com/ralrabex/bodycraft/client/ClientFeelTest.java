/*
 * Tests how the mod changes the feel of the client: camera bob measured as summed sway from camera
 * angle events, a held key that slows walking and mutes nearby footsteps, louder gunshots, hidden
 * gun overlays and a smoke decoy's particles. All tests share the one booted client and its local
 * player, whose state carries over from one test to the next.
 */
package com.ralrabex.bodycraft.client;

import static com.ralrabex.bodycraft.Booted.sway;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.entity.projectile.SmokeDecoyEntity;
import com.mojang.blaze3d.platform.InputConstants;
import com.ralrabex.bodycraft.Booted;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class ClientFeelTest {
    private final Minecraft mc = Booted.client();
    private final LocalPlayer player = mc.f_91074_;

    /** Plays the sound at the distance from the player; returns what was played, or null. */
    private SoundInstance play(String sound, double distance) {
        // The id is split on its colon into namespace and path; the sound sits distance blocks
        // along +x from the player, at volume 1 and pitch 0.9.
        SoundInstance s = new SimpleSoundInstance(new ResourceLocation(sound.split(":")[0], sound.split(":")[1]),
                SoundSource.PLAYERS, 1F, 0.9F, player.x + distance, player.y, player.z);
        // A sound counts as played only when the played list grew; the new entry is returned so
        // its volume and other fields can be checked.
        int before = mc.soundManager.played.size();
        mc.soundManager.play(s);
        return mc.soundManager.played.size() == before ? null : mc.soundManager.played.get(before);
    }

    @Test
    void walkingBobsTheCameraMoreWhenSprintingAndNotInTheAir() {
        // Moving at 0.2 along x while airborne must give no sway at all over 30 frames.
        player.motion = new Vec3(0.2, 0, 0);
        player.onGround = false;
        assertEquals(0, sway(30));
        player.onGround = true;
        // The 10 unmeasured frames let the bob build up before the 40 that are summed; sprinting
        // must then sway more than one and a half times as much.
        sway(10);
        float walk = sway(40);
        player.sprinting = true;
        sway(10);
        assertTrue(sway(40) > walk * 1.5);
        player.sprinting = false;
        // With the player stopped, 30 frames let the bob die away, so a single frame shows none.
        player.motion = Vec3.ZERO;
        sway(30);
        assertEquals(0, sway(1));
    }

    @Test
    void holdingShiftSlowsTheWalkAndMutesNearbyFootsteps() {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        // The key code is held, and both movement keys and the input flag are set, so that two
        // ticks can show all three cleared.
        InputConstants.KEYS_DOWN.add(340);
        mc.f_91066_.f_92090_.m_7249_(true);
        mc.f_91066_.f_92091_.m_7249_(true);
        player.f_108618_.f_108573_ = true;
        mc.tick();
        mc.tick();
        assertFalse(mc.f_91066_.f_92090_.down || mc.f_91066_.f_92091_.down || player.f_108618_.f_108573_);
        // Exactly one modifier of -0.75 applied to the total: walking speed becomes 1 − 0.75 = a
        // quarter of what it was.
        assertEquals(List.of(-0.75), speed.getModifiers().stream().map(AttributeModifier::amount).toList());
        assertEquals(AttributeModifier.Operation.MULTIPLY_TOTAL, speed.getModifiers().iterator().next().operation());
        // With the key held, a step 3 blocks away is muted while one 6 blocks away still plays.
        assertNull(play("minecraft:block.stone.step", 3));
        assertTrue(play("minecraft:block.stone.step", 6) != null);

        // An open screen, and then flying, each keep the modifier off although the key is still
        // held.
        mc.f_91080_ = new Screen();
        mc.tick();
        assertTrue(speed.getModifiers().isEmpty(), "no slow walk with a screen open");
        mc.f_91080_ = null;
        player.abilities.f_35935_ = true;
        mc.tick();
        assertTrue(speed.getModifiers().isEmpty(), "nor flying");
        player.abilities.f_35935_ = false;

        // Releasing the key removes the modifier, and a step 3 blocks away plays again.
        InputConstants.KEYS_DOWN.remove(340);
        mc.tick();
        assertTrue(speed.getModifiers().isEmpty());
        assertTrue(play("minecraft:block.stone.step", 3) != null);
    }

    @Test
    void gunshotsPlayTwiceAsLoud() {
        // Both the first-person and the far gunshot come back at volume 2, with id, pitch and
        // position untouched; an explosion and a reload stay at 1.
        for (String gunshot : new String[] {"superbwarfare:m4_fire_1p", "superbwarfare:m4_far"}) {
            SoundInstance loud = play(gunshot, 2);
            assertEquals(2F, loud.m_7769_());
            assertEquals(gunshot, loud.m_7904_().toString());
            assertEquals(0.9F, loud.m_7783_());
            assertEquals(player.x + 2, loud.m_7772_());
        }
        for (String other : new String[] {"minecraft:entity.generic.explode", "superbwarfare:m4_reload_normal"}) {
            assertEquals(1F, play(other, 2).m_7769_());
        }
    }

    @Test
    void onlyTheAmmoAndCrosshairOverlaysAreHidden() {
        // Each overlay id is posted as a pre-render event; ids whose event is cancelled are
        // filtered out, so only the hotbar may remain.
        List<String> drawn = Stream.of("minecraft:hotbar", "superbwarfare:ammo_bar", "superbwarfare:ammo_count",
                        "superbwarfare:cross_hair")
                .filter(id -> !MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(
                        new NamedGuiOverlay(new ResourceLocation(id.split(":")[0], id.split(":")[1])))))
                .toList();
        assertEquals(List.of("minecraft:hotbar"), drawn);
    }

    @Test
    void aSmokeDecoyPuffsUpThenStreamsToBothSides() {
        // The decoy sits at x -3000, away from other tests' particles; age counts client ticks
        // from 0 to 421.
        SmokeDecoyEntity smoke = new SmokeDecoyEntity(mc.f_91073_);
        smoke.setPos(-3000, 70, 0);
        mc.f_91073_.addFreshEntity(smoke);
        List<Long> counts = new ArrayList<>();
        List<Level.Particle> particles = mc.f_91073_.particles;
        for (int age = 0; age <= 421; age++) {
            int before = particles.size();
            mc.tick();
            List<Level.Particle> added = particles.subList(before, particles.size());
            // Each tick's count covers only new particles of the two tracked types.
            counts.add(added.stream().filter(p -> p.type() == ParticleTypes.f_123762_ || p.type() == ParticleTypes.f_123755_).count());
            for (Level.Particle p : added) {
                if (p.type() == ParticleTypes.f_123762_) {
                    // The first type must appear before age 120, within 0.04 of the decoy in x and
                    // at y 70.05; the second only from 120 on, about 0.3 to either side in x with
                    // z near 0.
                    assertTrue(age < 120 && Math.abs(p.x() + 3000) <= 0.04 && p.y() == 70.05, "a rising puff at the decoy");
                } else if (p.type() == ParticleTypes.f_123755_) {
                    assertTrue(age >= 120 && Math.abs(Math.abs(p.x() + 3000) - 0.3) <= 0.1 && Math.abs(p.z()) <= 0.1, "a stream to its side");
                }
            }
        }
        // Three per tick at first, two at ticks 60 and 140, three at 160, and none at 421, though
        // some were still added at 420.
        assertEquals(List.of(3L, 2L, 2L, 3L, 0L), List.of(counts.get(0), counts.get(60), counts.get(140), counts.get(160), counts.get(421)));
        assertTrue(counts.get(420) > 0);
        // Discarded so the decoy stops adding particles during later tests.
        smoke.discard();
    }
}
