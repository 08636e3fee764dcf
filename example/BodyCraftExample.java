// The example: plays the host's part (Forge's loader, the integrated server and its client, all stand-ins
// from stubs/) to start bodycraft, runs one second of the game loop and prints what loaded.

import com.ralrabex.bodycraft.BodyCraft;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import standin.Host;

public class BodyCraftExample {
    public static void main(String[] args) throws Exception {
        // Boots the mod in a fresh game folder under target, applying the mixins listed in
        // bodycraft.mixins.json.
        MinecraftServer server = Host.boot(Path.of("target", "example-run"), BodyCraft.class, "bodycraft.mixins.json");
        ServerPlayer player = server.m_6846_().m_11314_().get(0);
        Minecraft mc = Minecraft.m_91087_();
        // Twenty server ticks and client ticks, with one frame each, make one second at twenty
        // ticks per second.
        for (int i = 0; i < 20; i++) {
            server.tickServer();
            mc.tick();
            mc.renderFrame();
        }
        System.out.println("bodycraft loaded: sounds " + BodyCraft.HIT_STONE.get().getLocation() + " and "
                + BodyCraft.HIT_METAL.get().getLocation());
        // Prints the first chat line and the first channel message the local player received.
        System.out.println("login: " + player.chat.get(0).getString() + " / " + player.f_8906_.messages.get(0)
                + " (special mode as config/bodycraft-special.txt left it)");
    }
}
