/*
 * Checks the special-mode switch from three sides: the bodycraft special command, the
 * bodycraft-special.txt file in the config folder that keeps the state across starts, and the
 * SpecialStateMessage sent to players. The tests also expect the local client's private
 * SpecialRender.enabled flag to follow that message. Private static fields are read and reset by
 * reflection, so a test can inspect the client flag and simulate a fresh start without restarting
 * the server. All tests share one server and one file, so each test sets the state it needs before
 * relying on it.
 */
package com.ralrabex.bodycraft.server;

import static com.ralrabex.bodycraft.Booted.last;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralrabex.bodycraft.Booted;
import com.ralrabex.bodycraft.client.SpecialRender;
import com.ralrabex.bodycraft.network.SpecialStateMessage;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class SpecialModeTest {
    private final MinecraftServer server = Booted.server();
    private final Path file = FMLPaths.CONFIGDIR.get().resolve("bodycraft-special.txt");

    /**
     * Reads the private static flag straight from the class, passing null as the instance;
     * renaming the field breaks this at run time, not at compile time.
     */
    private static boolean clientEnabled() throws Exception {
        Field enabled = SpecialRender.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        return enabled.getBoolean(null);
    }

    /**
     * Returns the latest message sent to the player; it throws IndexOutOfBoundsException if none
     * was sent.
     */
    private static Object lastMessage(ServerPlayer p) {
        List<Object> messages = p.f_8906_.messages;
        return messages.get(messages.size() - 1);
    }

    @Test
    void anOpTurnsSpecialModeOffAndOn() throws Exception {
        // Runs off first, then on, so the test also leaves special mode on.
        for (boolean on : new boolean[] {false, true}) {
            // Permission level 2 is the level this test treats as an op.
            CommandSourceStack op = new CommandSourceStack(server, 2);
            // One command must return 1, write the file, tell the local player and set the client
            // flag, and answer the sender.
            assertEquals(1, server.dispatcher.execute("bodycraft special " + (on ? "on" : "off"), op));
            assertEquals(on ? "on" : "off", Files.readString(file).trim());
            assertEquals(new SpecialStateMessage(on), lastMessage(Booted.player()));
            assertEquals(on, clientEnabled());
            assertEquals(on ? "Special mode is on." : "Special mode is off.", last(op.answers));
        }
    }

    @Test
    void aJoiningPlayerIsToldTheStateAndWelcomed() {
        // The player is placed through the player list, so the join path must send the current
        // state and the chat welcome.
        ServerPlayer joining = new ServerPlayer(server.overworld);
        server.playerList.placeNewPlayer(joining);
        assertEquals(new SpecialStateMessage(SpecialMode.isEnabled()), lastMessage(joining));
        assertEquals("BodyCraft is active: mind your trigger discipline.", last(joining.chat));
    }

    @Test
    void refusalsAndTheSavedState() throws Exception {
        // Starts from on, so a refused off shows up as an unchanged state.
        server.dispatcher.execute("bodycraft special on", new CommandSourceStack(server, 2));
        CommandSourceStack player = new CommandSourceStack(server, 0);
        // A level-0 sender is refused by the dispatcher and gets no answer; an unknown word fails
        // even for level 2.
        assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("bodycraft special off", player));
        assertTrue(player.answers.isEmpty());
        assertThrows(CommandSyntaxException.class,
                () -> server.dispatcher.execute("bodycraft special maybe", new CommandSourceStack(server, 2)));
        assertTrue(SpecialMode.isEnabled());
        assertEquals("on", Files.readString(file).trim());

        // Each pass writes or deletes the file, simulates a restart and rereads the state. A
        // padded OFF reads as off, while a missing file or an unknown word both fall back to on.
        for (String content : new String[] {" OFF\n", null, "maybe"}) {
            if (content == null) Files.delete(file); else Files.writeString(file, content);
            restart();
            assertEquals(content == null || !content.contains("OFF"), SpecialMode.isEnabled(), "file: " + content);
        }
    }

    /** Back to the state a new start has, before the first read of the file. */
    private static void restart() throws Exception {
        for (String name : new String[] {"enabled", "loaded"}) {
            Field f = SpecialMode.class.getDeclaredField(name);
            f.setAccessible(true);
            // Resets enabled to true and loaded to false, so the next isEnabled reads the file
            // again.
            f.setBoolean(null, name.equals("enabled"));
        }
    }
}
