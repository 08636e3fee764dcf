package com.ralrabex.bodycraft.network;

import com.ralrabex.bodycraft.client.ClientLight;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: a muzzle flash of brightness {@code level} at (x, y, z), lit by the observer's
 * client.
 */
public record FlashMessage(double x, double y, double z, int level) {

    /**
     * Reads fields in exactly the order encode writes them. Changing one side alone misreads every
     * field after it.
     */
    public FlashMessage(FriendlyByteBuf buf) {
        this(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt());
    }

    /**
     * Wire layout is three doubles then an int: 28 bytes.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeInt(level);
    }

    public static void handle(FlashMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ClientLight.spawnObserverFlash(msg.x, msg.y, msg.z, msg.level);
    }
}
