/*
 * Computes camera shake from firing on the client each frame. addTrauma raises a shared trauma
 * level, capped at 1.0, and heavy shots switch a multiplier to 2.2. onComputeCameraAngles decays
 * trauma by frame time, advances a noise clock, and adds three mixed sine offsets to yaw, pitch
 * and roll. The multiplier stays at 2.2 until trauma reaches 0, even across later light shots, and
 * a non-player camera entity clears both values.
 */
package com.ralrabex.bodycraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ViewportEvent;

/**
 * 客户端“开火沉重感”震动：开火累加瞬时 trauma（重型更大），逐帧衰减，
 * 用低频相位叠加（伪噪声）作用到相机 yaw/pitch/roll（ViewportEvent.ComputeCameraAngles）。
 * 全走客户端计算，零网络开销。重型开火时放大震幅。
 */
public class ClientShake {
    // 震动随时间衰减（逐帧）
    private static double trauma = 0.0;     // 当前累积震动强度 0..TRAUMA_MAX
    private static double traumaMult = 1.0; // 本次开火分级倍率（重型=TRAUMA_HEAVY_MULT 震幅大）
    private static double shakeClock = 0.0; // 伪噪声时钟（褪去时叠加减慢→自动片尾）

    private static final double TRAUMA_DECAY = 1.6;    // 震动衰减 /秒
    private static final double TRAUMA_PUNCH = 1.2;    // 每次开火加的 trauma（短枪）
    private static final double TRAUMA_PUNCH_HEAVY = 1.6; // 每次开火加的 trauma（重型）
    private static final double TRAUMA_MAX = 1.0;
    private static final double TRAUMA_HEAVY_MULT = 2.2;
    private static final double SHAKE_YAW   = 5.0;     // 度，yaw 振幅
    private static final double SHAKE_PITCH = 4.0;     // 度，pitch 振幅
    private static final double SHAKE_ROLL  = 3.0;     // 度，roll 振幅

    /**
     * 开火加震动：重型加得更多并放大震幅；
     * 在当前已衰减值上累加（不复位 trauma），上限 TRAUMA_MAX。
     */
    public static void addTrauma(boolean heavy) {
        trauma = Math.min(TRAUMA_MAX, trauma + (heavy ? TRAUMA_PUNCH_HEAVY : TRAUMA_PUNCH));
        if (heavy) traumaMult = TRAUMA_HEAVY_MULT;
    }

    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        // 镜头实体为玩家时才震
        if (!(mc.m_91288_() instanceof Player)) { trauma = 0.0; traumaMult = 1.0; return; }

        // 逐帧（真渲染 dt，非 20tps）：震动 trauma 衰减 + 伪噪声时钟叠加
        double frameDt = Math.min(mc.m_91297_() / 20.0, 0.05);
        if (trauma > 0.0) {
            trauma = Math.max(0.0, trauma - frameDt * TRAUMA_DECAY);
            // 时钟速度跟随剩余 trauma：满强度时高频抖，衰减后平滑慢到停
            shakeClock += frameDt * (28.0 + 14.0 * trauma);
            if (trauma <= 0.0) traumaMult = 1.0; // 震动彻底结束后分级倍率复位
        }

        if (trauma <= 0.0) return;

        // trauma² → 平滑感（刚开火猛、快停时渐弱到 0）；重型倍率整体放大震幅
        double k = trauma * trauma * traumaMult;
        // 低频相位错开的多谐波叠加 ≈ 平滑伪噪声（非纯正弦律动）
        double s1 = Math.sin(shakeClock);
        double s2 = Math.sin(shakeClock * 1.73 + 1.3);
        double s3 = Math.sin(shakeClock * 2.31 + 4.1);

        event.setYaw  (event.getYaw()   + (float) ((s1 * 0.7 + s2 * 0.3) * SHAKE_YAW   * k));
        event.setPitch(event.getPitch() + (float) ((s2 * 0.7 + s3 * 0.3) * SHAKE_PITCH * k));
        event.setRoll (event.getRoll()  + (float) ((s3 * 0.7 + s1 * 0.3) * SHAKE_ROLL  * k));
    }

}
