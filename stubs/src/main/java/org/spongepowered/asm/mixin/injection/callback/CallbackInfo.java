// Stand-in for Sponge Mixin's CallbackInfo.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;

    public CallbackInfo(String name, boolean cancellable) { this.name = name; this.cancellable = cancellable; }

    public String getId() { return name; }
    public boolean isCancellable() { return cancellable; }
}
