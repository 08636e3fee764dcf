// Stand-in for Minecraft 1.20.1's BlockLightEngine: no stand-in block emits light; mixins may raise it.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class BlockLightEngine {
    int getEmission(long pos, BlockState state) {
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("getEmission", true, 0);
        Mixins.apply(this, "getEmission", "RETURN", cir, pos, state);
        return cir.getReturnValue();
    }
}
