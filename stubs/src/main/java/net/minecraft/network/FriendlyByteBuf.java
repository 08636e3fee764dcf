// Stand-in for Minecraft 1.20.1's FriendlyByteBuf over a java.nio.ByteBuffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

/**
 * Fixed at 1024 bytes, readable only after flip; the game's Netty buffer grows with separate
 * indices.
 */
public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);

    public FriendlyByteBuf writeByte(int v) { buffer.put((byte) v); return this; }
    public FriendlyByteBuf writeInt(int v) { buffer.putInt(v); return this; }
    public FriendlyByteBuf writeDouble(double v) { buffer.putDouble(v); return this; }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    /** Turns the written bytes over to reading. */
    public FriendlyByteBuf flip() { buffer.flip(); return this; }
    public byte readByte() { return buffer.get(); }
    public int readInt() { return buffer.getInt(); }
    public double readDouble() { return buffer.getDouble(); }
    public boolean readBoolean() { return readByte() != 0; }
}
