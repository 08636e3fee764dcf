package com.ralrabex.bodycraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * +150% damage from weapon sources on the server.
 */
public final class DamageBoost {

    /**
     * Multiplies the amount, so 4 damage becomes 10.
     */
    public static final float MULTIPLIER = 2.5F;

    private DamageBoost() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled()) {
            return;
        }
        // Client-side hurt events are ignored so damage is boosted only once, on the server.
        if (!(event.getEntity().m_9236_() instanceof ServerLevel)) {
            return;
        }
        // Only boost weapon damage; other damage is left untouched.
        DamageSource source = event.getSource();
        if (!isWeaponSource(source)) {
            return;
        }
        event.setAmount(event.getAmount() * MULTIPLIER);
    }

    private static boolean isWeaponSource(DamageSource source) {
        // True sources pass straight away; otherwise any damage with a causing entity is boosted,
        // including melee and mob attacks.
        if (source.m_269014_()) {
            return true;
        }
        // Any source with a causing entity counts.
        return source.m_7639_() != null;
    }
}
