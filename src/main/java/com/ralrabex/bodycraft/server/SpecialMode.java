/*
 * Keeps one on/off flag for special mode, read lazily from a text file in the config directory and
 * written back whenever an operator command changes it. The command goes through
 * onRegisterCommands. Each change is sent as a SpecialStateMessage to every online player, and
 * onPlayerLogin sends the current value to each player who joins. ensureLoaded runs before the
 * flag is read or replaced, so the file is read at most once per run.
 */
package com.ralrabex.bodycraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.ralrabex.bodycraft.network.ModNetwork;
import com.ralrabex.bodycraft.network.SpecialStateMessage;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PacketDistributor;

/**
 * /bodycraft special on|off — toggles special mode. The state is stored in
 * bodycraft-special.txt in the config directory and pushed to clients on
 * join and on change.
 */
public class SpecialMode {

    /**
     * Stays true when the file is missing or cannot be read.
     */
    private static boolean enabled = true;
    private static boolean loaded = false;

    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve("bodycraft-special.txt");
    }

    private static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before reading, so a failed read is not retried on later calls.
        loaded = true;
        try {
            Path cfg = configPath();
            if (Files.isRegularFile(cfg)) {
                String content = Files.readString(cfg).trim();
                // Any trimmed content other than off in any case enables the mode. For example,
                // "OFF\n" disables it, while "no" or an empty file enables it.
                enabled = !"off".equalsIgnoreCase(content);
            }
        } catch (Throwable ignored) {
            enabled = true;
        }
    }

    public static boolean isEnabled() {
        ensureLoaded();
        return enabled;
    }

    /**
     * Write errors are swallowed. The new value then lives only in memory and is lost on restart.
     */
    private static void save() {
        try {
            Files.writeString(configPath(), enabled ? "on\n" : "off\n");
        } catch (Throwable ignored) {
        }
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // permission level 2: ops and above
        dispatcher.register(Commands.m_82127_("bodycraft")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("special")
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> set(true, ctx.getSource())))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> set(false, ctx.getSource())))));
    }

    /**
     * ensureLoaded runs first so that a later isEnabled cannot re-read the file and overwrite the
     * value the command just set, which would happen if the save failed.
     */
    private static int set(boolean value, CommandSourceStack source) {
        ensureLoaded();
        enabled = value;
        save();
        try {
            // Without a server instance, no players are notified, but the command still reports
            // success.
            if (source.m_81377_() != null) {
                for (ServerPlayer p :
                        source.m_81377_().m_6846_().m_11314_()) {
                    ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
                            new SpecialStateMessage(enabled));
                }
            }
        } catch (Throwable ignored) {
        }
        source.m_288197_(() -> Component.m_237115_(
                value ? "command.bodycraft.special.on" : "command.bodycraft.special.off"), true);
        // Returns 1 as the command's success count.
        return 1;
    }

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Gives each joining player the current state, so their client matches before any toggle
     * happens.
     */
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            try {
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                        new SpecialStateMessage(isEnabled()));
            } catch (Throwable ignored) {
            }
            // Sits outside the try block, so the welcome message is sent even if the state packet
            // fails.
            sp.m_213846_(Component.m_237115_("message.bodycraft.welcome"));
        }
    }
}
