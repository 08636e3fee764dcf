/*
 * Draws the first-person arm and held item 1.4 times larger around a chosen pivot. The HEAD
 * injection calls m_85836_ on the pose stack, applies a shift and the scale, and the RETURN
 * injection calls m_85849_ on the same stack, so the two must stay paired. The pivot's X is
 * mirrored by a side sign that depends on which hand is drawn and which arm is the player's main
 * arm.
 */
package com.ralrabex.bodycraft.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales the first-person arm and held item by HAND_SCALE about a pivot at
 * (pivotX, PIVOT_Y, PIVOT_Z); the pivot's X depends on what is held.
 */
@Mixin(value = ItemInHandRenderer.class, remap = true)
public class ItemInHandRendererMixin {

    /**
     * Applied equally on all three axes, so the arm keeps its proportions.
     */
    private static final float HAND_SCALE = 1.4F;

    private static final float PIVOT_ARM_X  = 0.64F;
    private static final float PIVOT_ITEM_X = 0.35F;
    private static final float ITEM_SHIFT_X = 0.2F;
    private static final float ITEM_SHIFT_Y = -0.2F;

    private static final float PIVOT_Y = -0.6F;
    private static final float PIVOT_Z = -0.72F;

    @Inject(method = "renderArmWithItem", at = @At("HEAD"))
    private void bodycraft$scaleStart(AbstractClientPlayer player, float partialTicks, float pitch,
                                      InteractionHand hand, float swingProgress, ItemStack stack,
                                      float equipProgress, PoseStack poseStack,
                                      MultiBufferSource buffer, int light, CallbackInfo ci) {
        // This call is matched by the m_85849_ call in the RETURN injection below.
        poseStack.m_85836_();

        boolean mainSide = hand == InteractionHand.MAIN_HAND;
        boolean rightArm = player.m_5737_() == HumanoidArm.RIGHT;
        // side is 1 when the drawn hand is on the right. The main hand of a right-armed player
        // gives 1, the off hand of that player gives -1, and the main hand of a left-armed player
        // gives -1.
        float side = (mainSide == rightArm) ? 1.0F : -1.0F;

        float pivotX;
        if (stack.m_41619_()) {
            // Empty hand: pivot at the arm.
            pivotX = side * PIVOT_ARM_X;
        } else if (stack.m_150930_(Items.f_42573_)) {
            // This item scales about the centre line.
            pivotX = 0.0F;
        } else {
            pivotX = side * PIVOT_ITEM_X;
            // Other items pivot nearer the centre and are first shifted by (side * 0.2, -0.2, 0).
            // In the off hand of a right-armed player that shift is (-0.2, -0.2, 0), with pivot X
            // -0.35.
            poseStack.m_252880_(side * ITEM_SHIFT_X, ITEM_SHIFT_Y, 0.0F);
        }

        // Offsetting to the pivot, scaling, then offsetting back keeps the pivot fixed. With
        // HAND_SCALE 1.4, a point 0.1 from the pivot ends up 0.14 from it. Reordering these three
        // calls moves the whole hand.
        poseStack.m_252880_(pivotX, PIVOT_Y, PIVOT_Z);
        poseStack.m_85841_(HAND_SCALE, HAND_SCALE, HAND_SCALE);
        poseStack.m_252880_(-pivotX, -PIVOT_Y, -PIVOT_Z);
    }

    /**
     * Must target the same method as the HEAD injection so that each m_85836_ call there gets
     * exactly one matching call here.
     */
    @Inject(method = "renderArmWithItem", at = @At("RETURN"))
    private void bodycraft$scaleEnd(AbstractClientPlayer player, float partialTicks, float pitch,
                                    InteractionHand hand, float swingProgress, ItemStack stack,
                                    float equipProgress, PoseStack poseStack,
                                    MultiBufferSource buffer, int light, CallbackInfo ci) {
        poseStack.m_85849_();
    }
}
