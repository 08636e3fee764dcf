/*
 * Checks, on the booted mod, that its two sounds are registered under their ids, that its network
 * channel delivers both message types to a player, and that its event listeners change hurt damage
 * and cancel a superbwarfare overlay.
 */
package com.ralrabex.bodycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrabex.bodycraft.network.FlashMessage;
import com.ralrabex.bodycraft.network.ModNetwork;
import com.ralrabex.bodycraft.network.SpecialStateMessage;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void theModLoadsItsSoundsChannelAndListeners() {
        ServerPlayer player = Booted.player();
        // The stone sound's location must be exactly this id; the metal sound is checked by
        // identity against the registry entry under its name.
        assertEquals("bodycraft:hit_stone", BodyCraft.HIT_STONE.get().getLocation().toString());
        assertSame(BodyCraft.HIT_METAL.get(),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("bodycraft", "hit_metal")));

        // Read after both sends, so its last two entries must equal the two records in send order;
        // records compare by their fields.
        List<Object> received = player.f_8906_.messages;
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new FlashMessage(1, 2, 3, 15));
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SpecialStateMessage(true));
        assertEquals(List.of(new FlashMessage(1, 2, 3, 15), new SpecialStateMessage(true)),
                received.subList(received.size() - 2, received.size()));

        // A hurt of 4 whose source is the player must come out at 10 once the listeners have run.
        LivingHurtEvent hurt = new LivingHurtEvent(new LivingEntity(player.level), new DamageSource(player, player), 4F);
        MinecraftForge.EVENT_BUS.post(hurt);
        assertEquals(10F, hurt.getAmount());

        // post returns true when a listener cancels the event, so the ammo_count overlay must be
        // cancelled.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(
                new NamedGuiOverlay(new ResourceLocation("superbwarfare", "ammo_count")))));
    }
}
