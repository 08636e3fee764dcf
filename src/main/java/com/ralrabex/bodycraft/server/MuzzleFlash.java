package com.ralrabex.bodycraft.server;

import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.value.AttachmentType;
import com.atsuishio.superbwarfare.item.gun.launcher.RpgItem;
import com.ralrabex.bodycraft.network.FlashMessage;
import com.ralrabex.bodycraft.network.ModNetwork;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Muzzle effects for each shot: particles at the muzzle and a
 * {@link FlashMessage} to every player within {@link #FLASH_RADIUS}.
 */
public class MuzzleFlash {

    /** Range in blocks within which players receive the flash. */
    private static final double FLASH_RADIUS = 256.0;

    /**
     * {@link ShootEvent.Post} listener. Sends a {@link FlashMessage} to every
     * player within {@link #FLASH_RADIUS} with the muzzle position and
     * brightness.
     */
    public static void onSWGunShot(ShootEvent.Post event) {
        if (event.getShooter() == null) {
            return;
        }
        // Muzzle position: one block ahead along the look direction, at eye height.
        Vec3 look = event.getShooter().m_20154_();
        // The offset is one block along the unit look vector, applied from the feet x/z and the
        // eye height.
        double mx = event.getShooter().m_20185_() + look.f_82479_ * 1.0;
        double my = event.getShooter().m_20188_() + look.f_82480_ * 1.0;
        double mz = event.getShooter().m_20189_() + look.f_82481_ * 1.0;
        ServerLevel level = event.getLevel();
        // Rocket launchers get a much larger three-part burst.
        if (event.getData().stack().m_41720_() instanceof RpgItem) {
            // These particles use HitEffects.PARTICLE_RADIUS of 128 blocks, while the flash
            // message below reaches 256.
            HitEffects.sendFar(level, ParticleTypes.f_123755_, mx, my, mz, 30, 0.35, 0.08);
            HitEffects.sendFar(level, ParticleTypes.f_123777_, mx, my, mz, 20, 0.32, 0.05);
            HitEffects.sendFar(level, ParticleTypes.f_123762_, mx, my, mz, 12, 0.27, 0.06);
        } else {
            HitEffects.sendFar(level, ParticleTypes.f_123762_, mx, my, mz, 2, 0.03, 0.01);
        }
        // Silenced guns send a dimmer flash.
        int flashLevel = 15;
        try {
            // Any failure keeps the flash at full brightness, 15.
            if (isSilenced(event.getData())) {
                flashLevel = 8;
            }
        } catch (Throwable ignored) {
            // Full brightness is a safe default.
        }
        for (ServerPlayer p : level.m_6907_()) {
            // Squared distance is compared with 256² = 65536.
            if (p.m_20275_(mx, my, mz) <= FLASH_RADIUS * FLASH_RADIUS) {
                // Each matching player gets a message addressed only to them.
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                        new FlashMessage(mx, my, mz, flashLevel));
            }
        }
    }

    /** Barrel attachment 2 counts as a silencer; any failure reads as not silenced. */
    public static boolean isSilenced(GunData data) {
        try {
            // Equality with 2 is the whole test; every other barrel value, and any missing data,
            // counts as unsilenced.
            return data.attachment.get(AttachmentType.BARREL) == 2;
        } catch (Throwable t) {
            return false;
        }
    }
}
