// Stand-in for Sponge Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public R getReturnValue() { return returnValue; }
    /**
     * Only stores; Mixin's also cancels the callback.
     */
    public void setReturnValue(R returnValue) { this.returnValue = returnValue; }
}
