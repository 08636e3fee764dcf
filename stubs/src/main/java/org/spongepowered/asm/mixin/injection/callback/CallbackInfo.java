// Stand-in for Sponge Mixin's CallbackInfo.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Lacks Mixin's cancel() and isCancelled().
 */
public class CallbackInfo {
    public final String name;
    public final boolean cancellable;

    public CallbackInfo(String name, boolean cancellable) { this.name = name; this.cancellable = cancellable; }
}
