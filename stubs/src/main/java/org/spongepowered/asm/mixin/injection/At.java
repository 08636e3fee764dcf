// Stand-in for Sponge Mixin's At annotation.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only value is declared here; Mixin's At also takes target and ordinal.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    String value();
}
