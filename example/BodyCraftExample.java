// The example: plays the host's part (Forge's loader, the integrated server and its client, all stand-ins
// from stubs/) to start bodycraft, then runs a short scripted session and prints what the mod did.

import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.ralrabex.bodycraft.BodyCraft;
import com.ralrabex.bodycraft.network.FlashMessage;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import standin.Host;

public class BodyCraftExample {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = Host.boot(Path.of("target", "example-run"), BodyCraft.class, "bodycraft.mixins.json");
        ServerPlayer player = server.m_6846_().m_11314_().get(0);
        System.out.println("bodycraft loaded: sounds " + BodyCraft.HIT_STONE.get().getLocation() + " and "
                + BodyCraft.HIT_METAL.get().getLocation());
        System.out.println("login: " + last(player.chat));

        // Weapon jam and muzzle flash: 15 quick shots from the local player, then the jam's 100 ticks.
        ServerLevel level = server.overworld;
        player.mainHand = new ItemStack(new GunItem());
        GunData gun = GunData.from(player.m_21205_());
        for (int i = 0; i < 15; i++) {
            MinecraftForge.EVENT_BUS.post(new ShootEvent.Post(player, level, gun));
            server.tickServer();
        }
        System.out.println("15 quick shots: heat " + gun.heat.get() + ", overheated " + gun.overHeat.get()
                + ", action bar: " + last(player.actionBar));
        FlashMessage flash = (FlashMessage) player.f_8906_.messages.get(player.f_8906_.messages.size() - 1);
        System.out.println("muzzle flash: " + flash + ", client block light near it: "
                + brightestAround(BlockPos.m_274561_(flash.x(), flash.y(), flash.z())));
        for (int i = 0; i < 100; i++) server.tickServer();
        System.out.println("100 ticks later: overheated " + gun.overHeat.get() + ", action bar: " + last(player.actionBar));
        LivingHurtEvent hurt = new LivingHurtEvent(new LivingEntity(level), new DamageSource(null, player), 4F);
        MinecraftForge.EVENT_BUS.post(hurt);
        System.out.println("a hit of 4 from the player deals " + hurt.getAmount());
    }

    private static int brightestAround(BlockPos pos) {
        int brightest = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    brightest = Math.max(brightest, Minecraft.m_91087_().f_91073_.m_5518_().getBlockLight(pos.m_7918_(dx, dy, dz)));
                }
            }
        }
        return brightest;
    }

    private static String last(List<Component> messages) {
        return messages.isEmpty() ? "(nothing)" : messages.get(messages.size() - 1).getString();
    }
}
