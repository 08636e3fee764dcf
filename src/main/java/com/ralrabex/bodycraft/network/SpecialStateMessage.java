/*
 * The buffer constructor and encode must stay in step, each handling exactly one boolean; handle
 * passes the decoded flag straight to SpecialRender.setEnabled and never reads the context.
 */
package com.ralrabex.bodycraft.network;

import com.ralrabex.bodycraft.client.SpecialRender;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: whether special mode is on. */
public record SpecialStateMessage(boolean enabled) {

    public SpecialStateMessage(FriendlyByteBuf buf) {
        this(buf.readBoolean());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public static void handle(SpecialStateMessage msg, Supplier<NetworkEvent.Context> ctx) {
        SpecialRender.setEnabled(msg.enabled);
    }
}
