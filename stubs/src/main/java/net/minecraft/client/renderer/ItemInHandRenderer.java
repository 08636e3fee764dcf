// Stand-in for Minecraft 1.20.1's ItemInHandRenderer: runs its mixins around drawing and keeps the pose it drew with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws nothing, unlike the game, which renders the arm or item; it only runs the HEAD and RETURN
 * mixins and keeps the pose matrix.
 */
public class ItemInHandRenderer {
    public Matrix4f drawnPose;

    public void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
                                  float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack,
                                  MultiBufferSource buffer, int light) {
        Object[] args = {player, partialTicks, pitch, hand, swingProgress, stack, equipProgress, poseStack, buffer, light};
        Mixins.apply(this, "renderArmWithItem", "HEAD", new CallbackInfo("renderArmWithItem", false), args);
        drawnPose = new Matrix4f(poseStack.m_85850_().m_252922_());
        Mixins.apply(this, "renderArmWithItem", "RETURN", new CallbackInfo("renderArmWithItem", false), args);
    }
}
