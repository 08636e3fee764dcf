// Stand-in for Minecraft 1.20.1's CommandSourceStack: a permission level and the answers it got.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    public final List<Component> answers = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, int permissionLevel) {
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer m_81377_() { return server; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * Only records the message and ignores broadcast; the game sends it and can notify operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { answers.add(message.get()); }
}
