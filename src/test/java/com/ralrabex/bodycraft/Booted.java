package com.ralrabex.bodycraft;

import java.nio.file.Files;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

import standin.Host;

/** The mod booted once per test JVM, as the example boots it, in a game folder of its own. */
public final class Booted {
    private Booted() {
    }

    /**
     * One server is shared by every test class in the JVM. Tests keep apart by using distant
     * positions, not fresh servers.
     */
    private static MinecraftServer server;

    /**
     * Synchronized so concurrent callers boot only once. If boot throws, server stays null and the
     * next call tries again.
     */
    public static synchronized MinecraftServer server() {
        if (server == null) {
            try {
                // A new temp directory per JVM, so each run starts from an empty game folder.
                server = Host.boot(Files.createTempDirectory("bodycraft"), BodyCraft.class, "bodycraft.mixins.json");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The server side of the local client's player. */
    public static ServerPlayer player() {
        // Index 0 is taken as the local client's player; this throws if the list is empty.
        return server().m_6846_().m_11314_().get(0);
    }

    /** A further player in the server's level at the spot, looking along +x. */
    public static ServerPlayer join(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server().overworld);
        player.setPos(x, y, z);
        player.look = new Vec3(1, 0, 0);
        server().overworld.addFreshEntity(player);
        return player;
    }

    public static String last(List<Component> messages) {
        // Throws on an empty list.
        return messages.get(messages.size() - 1).getString();
    }

    /** The brightest light, as read, of the blocks a flash at the centre may land on. */
    public static int brightestAround(BlockPos centre, ToIntFunction<BlockPos> light) {
        int brightest = 0;
        // dy runs from 0 to 1: the centre's layer and the one above, 3×2×3 = 18 blocks.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    brightest = Math.max(brightest, light.applyAsInt(centre.m_7918_(dx, dy, dz)));
                }
            }
        }
        return brightest;
    }

    /** The camera's yaw, pitch and roll offsets, summed over the frames. */
    public static float sway(int frames) {
        float sway = 0;
        for (int i = 0; i < frames; i++) {
            // Fresh zero angles each frame, so the sum holds only what listeners add. Absolute
            // values keep offsets of opposite sign from cancelling.
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
            MinecraftForge.EVENT_BUS.post(angles);
            sway += Math.abs(angles.getYaw()) + Math.abs(angles.getPitch()) + Math.abs(angles.getRoll());
        }
        return sway;
    }

    /** The client level's block light at the position. */
    public static int light(BlockPos pos) {
        return client().f_91073_.m_5518_().getBlockLight(pos);
    }

    public static Minecraft client() {
        // Boots first, so the client exists before it is fetched.
        server();
        return Minecraft.m_91087_();
    }
}
