/*
 * Hooks the return of the block light engine's emission lookup so the client spark registry can
 * brighten a block; the engine's own value is only ever raised, never lowered.
 */
package com.ralrabex.bodycraft.mixin;

import com.ralrabex.bodycraft.client.ClientLightRegistry;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.BlockLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Raises a block's light emission to the client spark shining there. */
@Mixin(value = BlockLightEngine.class, remap = true)
public class BlockLightEngineMixin {

    @Inject(method = "getEmission", at = @At("RETURN"), cancellable = true)
    private void bodycraft$sparkEmission(long pos, BlockState state, CallbackInfoReturnable<Integer> cir) {
        int spark = ClientLightRegistry.levelAt(pos);
        // Where no spark is stored levelAt gives 0, so such a block keeps the emission the engine
        // computed.
        if (spark > cir.getReturnValue()) {
            cir.setReturnValue(spark);
        }
    }
}
