/*
 * Creates the mod's network channel and registers its two message types on it. CHANNEL is null
 * until register() runs, so register() must run before any send through it.
 */
package com.ralrabex.bodycraft.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Both the client and server acceptance checks compare against this exact string, so sides
     * with a different value reject each other.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Ids are handed out in registration order, giving FlashMessage 0 and SpecialStateMessage 1.
     * Reordering the builders changes which id each message uses.
     */
    private static int messageId = 0;

    public static SimpleChannel CHANNEL;

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("bodycraft", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Each message is decoded through its buffer constructor, and its handler is queued on the
        // main thread rather than run on the network thread.
        CHANNEL.messageBuilder(FlashMessage.class, messageId++)
                .encoder(FlashMessage::encode)
                .decoder(FlashMessage::new)
                .consumerMainThread(FlashMessage::handle)
                .add();

        CHANNEL.messageBuilder(SpecialStateMessage.class, messageId++)
                .encoder(SpecialStateMessage::encode)
                .decoder(SpecialStateMessage::new)
                .consumerMainThread(SpecialStateMessage::handle)
                .add();
    }
}
