package com.ralrabex.bodycraft;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

/** The mod booted once per test JVM, as the example boots it, in a game folder of its own. */
public final class Booted {
    private Booted() {
    }

    public static MinecraftServer server() {
        try {
            return Host.boot(Files.createTempDirectory("bodycraft"), BodyCraft.class, "bodycraft.mixins.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server side of the local client's player. */
    public static ServerPlayer player() {
        return server().m_6846_().m_11314_().get(0);
    }

    public static Minecraft client() {
        server();
        return Minecraft.m_91087_();
    }
}
