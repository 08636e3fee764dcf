// Stand-in host: starts a mod in one JVM as Forge's loader, the integrated server and its one client would.
package standin;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

import org.spongepowered.asm.mixin.Mixins;

public final class Host {
    private static MinecraftServer server;

    private Host() {
    }

    /**
     * Once per JVM: loads the mod on the client dist (mixins, construction, the mod bus's registry event,
     * client setup), joins the client to its level, starts the server and logs the client's player in.
     */
    public static synchronized MinecraftServer boot(Path gameDir, Class<?> modClass, String mixinConfig) throws Exception {
        // Later calls return the first server and ignore their arguments, so only one mod boots
        // per JVM.
        if (server != null) return server;
        FMLEnvironment.dist = Dist.CLIENT;
        FMLPaths.loadAbsolutePaths(gameDir);
        Mixins.addConfiguration(mixinConfig);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass.getConstructor().newInstance();
        modBus.post(new RegisterEvent());
        modBus.post(new FMLClientSetupEvent());

        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_);
        mc.f_91073_.addFreshEntity(mc.f_91074_);
        mc.cameraEntity = mc.f_91074_;

        server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld);
        player.uuid = mc.f_91074_.uuid;
        server.playerList.placeNewPlayer(player);
        return server;
    }
}
