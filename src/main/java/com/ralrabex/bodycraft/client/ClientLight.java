/*
 * Client gun feedback with no networking. Each render frame reads a recoil value from the gun
 * mod's client handler by reflection; when it rises from zero, a light spark goes near the muzzle
 * and camera shake is added through ClientShake. resolve must run first to find that field, and if
 * it fails or a later read throws, no shot is detected until resolve succeeds again. Separately,
 * projectiles that join a client level are collected, and each client tick steps their velocity
 * with Ballistics.ballisticsStep.
 */
package com.ralrabex.bodycraft.client;

import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.value.AttachmentType;
import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;
import com.ralrabex.bodycraft.server.Ballistics;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * 枪焰闪光（客户端，零网络开销）。
 *
 * 时机：<b>渲染帧</b>检测 {@code ClientEventHandler.fireRecoilTime} 的 0→正 跳变作为开火时机。
 * 读 Superb Warfare 内部字段可能失败，整段 try-catch，失败即静默跳过。
 */
public class ClientLight {
    /**
     * Null means unresolved or broken; readFireRecoil then returns 0, so the edge test never
     * fires.
     */
    private static Field fireRecoilTimeField = null;
    private static Object fireRecoilTimeOwner = null;   // Superb Warfare 的单例 INSTANCE（无则按静态字段读取）
    /**
     * Holds the previous render frame's value, so onRenderTick can spot the step from at most 0 to
     * above 0.
     */
    private static double prevFireRecoil = 0.0;

    /**
     * 客户端子弹追踪集：子弹在客户端生成时加入，onClientTick 用 ballisticsStep 逐 tick 步进其速度。
     * 基于 IdentityHashMap，子弹 isRemoved 或出错时主动移除。
     */
    private static final Set<ProjectileEntity> clientBullets = Collections.newSetFromMap(new IdentityHashMap<>());

    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_) return; // 只客户端
        try {
            if (event.getEntity() instanceof ProjectileEntity p) {
                clientBullets.add(p);
            }
        } catch (Throwable ignored) {
        }
    }

    /** 在客户端初始化时解析 Superb Warfare 的 fireRecoilTime 字段。 */
    public static void resolve() {
        try {
            Class<?> handler = Class.forName("com.atsuishio.superbwarfare.event.ClientEventHandler");
            // A missing INSTANCE is not a failure: the owner stays null and getDouble reads the
            // field as static. A missing class or fireRecoilTime field leaves the field null
            // instead.
            try {
                fireRecoilTimeOwner = handler.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException ignored) {
                fireRecoilTimeOwner = null; // 无 INSTANCE 时按静态字段读取
            }
            fireRecoilTimeField = handler.getField("fireRecoilTime");
        } catch (Exception ignored) {
            fireRecoilTimeField = null;
        }
    }

    private static double readFireRecoil() {
        if (fireRecoilTimeField == null) return 0.0;
        try {
            return fireRecoilTimeField.getDouble(fireRecoilTimeOwner);
        } catch (Exception e) {
            // Clearing the field means a throwing read happens at most once; later calls return 0
            // straight away.
            fireRecoilTimeField = null;
            return 0.0;
        }
    }

    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // 以 fireRecoilTime 上升沿判定开火，在视线前方 1.5 格处放枪口闪光
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // With no player or level, cur is forced to 0, which also resets prevFireRecoil. A recoil
        // value already above 0 when the world appears therefore counts as a shot on the first
        // frame.
        double cur = (player != null && mc.f_91073_ != null) ? readFireRecoil() : 0.0;
        boolean shot = prevFireRecoil <= 0.0 && cur > 0.0;
        prevFireRecoil = cur;
        if (!shot
                || player == null || mc.f_91073_ == null) return;
        {
            // 消音后枪焰收缩：亮度 15→8
            int flashLevel = 15;
            try {
                if (isSilenced(GunData.from(player.m_21205_()))) flashLevel = 8;
            } catch (Throwable ignored) {
            }

            Vec3 eye = player.m_146892_();
            Vec3 look = player.m_20154_();
            // The point 1.5 blocks along the look vector becomes a block position. It is then
            // shifted by -1..1 on x and z and by 0..1 on y, so successive sparks land on nearby
            // but varying blocks.
            BlockPos muzzleBp = BlockPos.m_274561_(
                    eye.f_82479_ + look.f_82479_ * 1.5,
                    eye.f_82480_ + look.f_82480_ * 1.5,
                    eye.f_82481_ + look.f_82481_ * 1.5)
                    .m_7918_(randNeg1To1(), rand01(), randNeg1To1());

            // The second argument is flashLevel minus 2, floored at 1: 15 gives 13, and a silenced
            // 8 gives 6.
            ClientLightRegistry.putSpark(muzzleBp.m_121878_(), flashLevel, Math.max(1, flashLevel - 2), 1);
            mc.f_91073_.m_5518_().m_7174_(muzzleBp);

            // 客户端震动：随当前武器分级（重=狙/霰/榴）
            boolean heavy = false;
            try {
                // Heavy is judged by the package path of the held item's class; any failure keeps
                // the lighter shake.
                String cls = player.m_21205_().m_41720_().getClass().getName();
                heavy = cls.contains(".sniper.") || cls.contains(".shotgun.") || cls.contains(".launcher.");
            } catch (Throwable ignored) {
            }
            ClientShake.addTrauma(heavy);
        }
    }

    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The registry advances on every END tick, even when m_91104_ is true, whereas the bullet
        // stepping below is skipped in that case.
        ClientLightRegistry.tick();

        // 未暂停时，客户端子弹每 tick 用 ballisticsStep 更新速度
        Minecraft mc = Minecraft.m_91087_();
        if (!mc.m_91104_() && !clientBullets.isEmpty()) {
            Iterator<ProjectileEntity> it = clientBullets.iterator();
            while (it.hasNext()) {
                ProjectileEntity p = it.next();
                try {
                    if (p.m_213877_()) { it.remove(); continue; }
                    p.m_20256_(Ballistics.ballisticsStep(p.m_20184_()));
                } catch (Throwable ignored) {
                    // The removal goes through the iterator, so the set can shrink during the loop
                    // without a ConcurrentModificationException.
                    it.remove(); // 出错即移除，防止反复抛出
                }
            }
        }
    }

    /** 在给定位置附近（随机偏移一格内）放一次闪光。 */
    public static void spawnObserverFlash(double x, double y, double z, int level) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        BlockPos bp = BlockPos.m_274561_(x, y, z).m_7918_(randNeg1To1(), rand01(), randNeg1To1());
        ClientLightRegistry.putSpark(bp.m_121878_(), level, Math.max(1, level - 2), 1);
        mc.f_91073_.m_5518_().m_7174_(bp);
    }

    /** 以给定位置为中心、按半径放闪光。 */
    public static void spawnRadiusFlash(double x, double y, double z, int level, int radius) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        BlockPos center = BlockPos.m_274561_(x, y, z);
        // There is no random shift here, and the second value is level minus 4, floored at 1:
        // level 10 gives 6 and level 3 gives 1.
        ClientLightRegistry.putSparkRadius(center, level, Math.max(1, level - 4), 2, radius);
        mc.f_91073_.m_5518_().m_7174_(center);
    }

    // BARREL 附件值 2 视为消音器
    public static boolean isSilenced(GunData data) {
        // Any exception, such as from null data, yields false, so the muzzle flash keeps full
        // level 15.
        try {
            return data.attachment.get(AttachmentType.BARREL) == 2;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Math.random() * 3 lies in [0, 3); truncating gives 0, 1 or 2, and subtracting 1 gives -1, 0
     * or 1 with equal odds.
     */
    private static int randNeg1To1() { return (int) (Math.random() * 3) - 1; }
    private static int rand01() { return Math.random() < 0.5 ? 0 : 1; }
}
