// The example: plays the host's part (Forge's loader, the integrated server and its client, all stand-ins
// from stubs/) to start bodycraft, then runs a short scripted session and prints what the mod did.

import com.ralrabex.bodycraft.BodyCraft;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

public class BodyCraftExample {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = Host.boot(Path.of("target", "example-run"), BodyCraft.class, "bodycraft.mixins.json");
        ServerPlayer player = server.m_6846_().m_11314_().get(0);
        System.out.println("bodycraft loaded: sounds " + BodyCraft.HIT_STONE.get().getLocation() + " and "
                + BodyCraft.HIT_METAL.get().getLocation());
        System.out.println("login: " + last(player.chat));
    }

    private static String last(List<Component> messages) {
        return messages.isEmpty() ? "(nothing)" : messages.get(messages.size() - 1).getString();
    }
}
