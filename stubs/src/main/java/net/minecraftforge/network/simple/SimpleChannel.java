// Stand-in for Forge 47's SimpleChannel: encodes, decodes by id as the client would, records it on the connection and runs the handler for the local client's player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(this, type, id); }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        MessageBuilder<?> sender = byType.get(message.getClass());
        sender.encode(message, buf.writeByte(sender.id));
        MessageBuilder<?> builder = byId.get((int) buf.flip().readByte());
        Object decoded = builder.decoder.apply(buf);
        // Each decoded message is recorded on the target player, which Forge does not do.
        target.player().f_8906_.messages.add(decoded);
        Minecraft mc = Minecraft.m_91087_();
        // The handler runs at once on the sending thread, where Forge's consumerMainThread queues
        // it for the receiving side's main thread.
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(target.player().m_20148_())) builder.handle(decoded);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) { this.channel = channel; this.type = type; this.id = id; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { this.handler = handler; return this; }
        public void add() { channel.byType.put(type, this); channel.byId.put(id, this); }

        private void encode(Object message, FriendlyByteBuf buf) { encoder.accept(type.cast(message), buf); }
        /**
         * The context here is empty: no sender, direction or work queue, unlike Forge's.
         */
        private void handle(Object message) { handler.accept(type.cast(message), NetworkEvent.Context::new); }
    }
}
