// Stand-in for Minecraft 1.20.1's player connection: records what is sent to the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> packets = new ArrayList<>();
    /** Messages of mod channels, as the client decoded them. */
    public final List<Object> messages = new ArrayList<>();

    public void m_9829_(Packet<?> packet) { packets.add(packet); }
}
