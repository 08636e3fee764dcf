/*
 * Tests client muzzle flashes, camera shake and the spark registry's timing and radius spread,
 * reading light through the client level so that the emission mixin is exercised as well. shoot
 * produces a shot by driving the static fireRecoilTime from 0 to 3 across two frames, and
 * brightestAround scans the blocks a flash may land on.
 */
package com.ralrabex.bodycraft.client;

import static com.ralrabex.bodycraft.Booted.brightestAround;
import static com.ralrabex.bodycraft.Booted.light;
import static com.ralrabex.bodycraft.Booted.sway;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.value.AttachmentType;
import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.atsuishio.superbwarfare.item.gun.launcher.RpgItem;
import com.ralrabex.bodycraft.Booted;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MuzzleLightTest {
    private final Minecraft mc = Booted.client();

    /** The local player, away from other tests' flashes, fires a gun: fireRecoilTime rises from 0. */
    private BlockPos shoot(Item gun, int barrel) {
        // Far out at z 3000, looking along +z; three ticks let the held gun settle before the
        // shot.
        mc.f_91074_.setPos(0, 100, 3000);
        mc.f_91074_.look = new Vec3(0, 0, 1);
        mc.f_91074_.mainHand = new ItemStack(gun);
        GunData.from(mc.f_91074_.mainHand).attachment.set(AttachmentType.BARREL, barrel);
        for (int i = 0; i < 3; i++) mc.tick();
        // A frame at recoil 0 followed by one at 3 is a rise from 0, which reads as one shot; the
        // returned block is the muzzle spot for this position and facing.
        ClientEventHandler.fireRecoilTime = 0;
        mc.renderFrame();
        ClientEventHandler.fireRecoilTime = 3;
        mc.renderFrame();
        return BlockPos.m_274561_(0, 101.62, 3001.5);
    }

    /** The yaw, pitch and roll offsets summed over the frames a shake takes; asserts it settled. */
    private float shake() {
        float swing = sway(20);
        assertEquals(0, sway(1));
        return swing;
    }

    @Test
    void aClientShotLightsTheMuzzleUntilItsTicksAreOverAndShakesTheCamera() {
        BlockPos muzzle = shoot(new GunItem(), 0);
        // The registry and the client level's block light both read 15, so the mixin passes the
        // spark's level through.
        assertEquals(15, brightestAround(muzzle, pos -> ClientLightRegistry.levelAt(pos.m_121878_())));
        assertEquals(15, brightestAround(muzzle, Booted::light));
        // Two ticks put the flash out; a further frame with recoil still at 3 has no rise from 0,
        // so nothing is lit.
        mc.tick();
        mc.tick();
        assertEquals(0, brightestAround(muzzle, Booted::light));
        mc.renderFrame();
        assertEquals(0, brightestAround(muzzle, Booted::light), "fireRecoilTime still up is no new shot");
        assertTrue(shake() > 0);

        // A barrel attachment value of 2 dims the flash from 15 to 8.
        assertEquals(8, brightestAround(shoot(new GunItem(), 2), Booted::light), "silenced");
    }

    @Test
    void launchersShakeWiderAndOnlyAPlayerCameraShakes() {
        shoot(new GunItem(), 0);
        // The RPG's summed shake must be over one and a half times the gun's; once a projectile is
        // the camera entity, there is no shake at all.
        float light = shake();
        shoot(new RpgItem(), 0);
        assertTrue(shake() > light * 1.5);

        mc.cameraEntity = new ProjectileEntity(mc.f_91073_);
        shoot(new RpgItem(), 0);
        assertEquals(0, shake());
        mc.cameraEntity = mc.f_91074_;
    }

    @Test
    void sparksFadeExpireAndSpreadOverTheirRadius() {
        BlockPos pos = new BlockPos(0, 100, -3000);
        // Level 12, fade 5, 2 ticks: the first tick leaves 1 tick at 12, the second reaches 0 and
        // drops to 5, and the third removes it, giving 12, 12, 5, 0.
        ClientLightRegistry.putSpark(pos.m_121878_(), 12, 5, 2);
        mc.f_91073_.m_5518_().m_7174_(pos);
        int[] seen = new int[4];
        for (int i = 0; i < 4; i++) {
            seen[i] = light(pos);
            mc.tick();
        }
        assertEquals("[12, 12, 5, 0]", java.util.Arrays.toString(seen));

        BlockPos centre = new BlockPos(20, 100, -3000);
        // The readings fit a fall from 15 to 11 over radius 3: at distance √2, 15 − 4·1.414/3
        // rounds to 13, and (3, 3, 0) lies beyond the radius.
        ClientLight.spawnRadiusFlash(20.5, 100.5, -2999.5, 15, 3);
        assertEquals(15, light(centre));
        assertEquals(11, light(centre.m_7918_(3, 0, 0)));
        assertEquals(13, light(centre.m_7918_(0, -1, 1)));
        assertEquals(0, light(centre.m_7918_(3, 3, 0)));
        // After two ticks the centre holds its fade level of 11, and one more tick puts out the
        // edge.
        mc.tick();
        mc.tick();
        assertEquals(11, light(centre));
        mc.tick();
        assertEquals(0, light(centre.m_7918_(3, 0, 0)));

        // An observer flash must light some block around its centre to exactly the level it was
        // sent with.
        ClientLight.spawnObserverFlash(40.5, 100.5, -2999.5, 9);
        assertEquals(9, brightestAround(new BlockPos(40, 100, -3000), Booted::light));
    }
}
