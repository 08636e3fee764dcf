/*
 * Mod entry point, where the constructor does all wiring once. It sets up networking, attaches the
 * common gameplay listeners to the Forge event bus, and ties the sound register to the mod event
 * bus. Client handlers for overlays, light, camera, smoke, sound and walking are added only on the
 * client distribution. On the client, this instance also goes on the mod bus so that onClientSetup
 * later runs ClientLight.resolve.
 */
package com.ralrabex.bodycraft;

import com.mojang.logging.LogUtils;
import com.ralrabex.bodycraft.client.ClientLight;
import com.ralrabex.bodycraft.client.ClientShake;
import com.ralrabex.bodycraft.client.HideHud;
import com.ralrabex.bodycraft.client.LoudGunshots;
import com.ralrabex.bodycraft.client.SlowWalk;
import com.ralrabex.bodycraft.client.SmokeFxClient;
import com.ralrabex.bodycraft.client.SpecialRender;
import com.ralrabex.bodycraft.client.WalkBob;
import com.ralrabex.bodycraft.network.ModNetwork;
import com.ralrabex.bodycraft.server.Ballistics;
import com.ralrabex.bodycraft.server.DamageBoost;
import com.ralrabex.bodycraft.server.HitEffects;
import com.ralrabex.bodycraft.server.MuzzleFlash;
import com.ralrabex.bodycraft.server.SpecialMode;
import com.ralrabex.bodycraft.server.WeaponJam;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(BodyCraft.MOD_ID)
public class BodyCraft {
    public static final String MOD_ID = "bodycraft";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The suppliers below are not run here. They run only after SOUNDS is attached to the mod
     * event bus in the constructor, and until then the RegistryObject fields hold no value.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);
    /**
     * The register name and the ResourceLocation path match, so the registry key and the sound's
     * own id are the same.
     */
    public static final RegistryObject<SoundEvent> HIT_STONE = SOUNDS.register("hit_stone",
            () -> SoundEvent.m_262824_(new ResourceLocation(MOD_ID, "hit_stone")));
    public static final RegistryObject<SoundEvent> HIT_METAL = SOUNDS.register("hit_metal",
            () -> SoundEvent.m_262824_(new ResourceLocation(MOD_ID, "hit_metal")));

    public BodyCraft() {
        ModNetwork.register();

        MinecraftForge.EVENT_BUS.addListener(WeaponJam::onSWGunShot);
        MinecraftForge.EVENT_BUS.addListener(WeaponJam::onServerTick);

        MinecraftForge.EVENT_BUS.addListener(Ballistics::onBulletTrack);
        MinecraftForge.EVENT_BUS.addListener(Ballistics::onServerTick);

        MinecraftForge.EVENT_BUS.addListener(MuzzleFlash::onSWGunShot);

        MinecraftForge.EVENT_BUS.addListener(HitEffects::onProjectileHitBlock);
        MinecraftForge.EVENT_BUS.addListener(HitEffects::onProjectileHitEntity);

        // Unlike the method-reference listeners, this registers the class itself, so the bus picks
        // up its static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(DamageBoost.class);

        MinecraftForge.EVENT_BUS.addListener(SpecialMode::onRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(SpecialMode::onPlayerLogin);

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        SOUNDS.register(modEventBus);

        // This guard keeps every client listener, and the client classes it references, out of a
        // dedicated server, where those classes are not present.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.addListener(HideHud::onRenderGuiOverlay);
            MinecraftForge.EVENT_BUS.addListener(ClientLight::onRenderTick);
            MinecraftForge.EVENT_BUS.addListener(ClientLight::onClientTick);
            MinecraftForge.EVENT_BUS.addListener(ClientLight::onEntityJoin);

            MinecraftForge.EVENT_BUS.addListener(SpecialRender::onRenderStage);

            MinecraftForge.EVENT_BUS.addListener(SpecialRender::onRenderLevelEnd);

            MinecraftForge.EVENT_BUS.addListener(ClientShake::onComputeCameraAngles);

            MinecraftForge.EVENT_BUS.addListener(WalkBob::onComputeCameraAngles);

            MinecraftForge.EVENT_BUS.addListener(SmokeFxClient::onClientTick);

            MinecraftForge.EVENT_BUS.addListener(LoudGunshots::onPlaySound);

            MinecraftForge.EVENT_BUS.addListener(SlowWalk::onClientTick);
            MinecraftForge.EVENT_BUS.addListener(SlowWalk::onRenderTick);
            MinecraftForge.EVENT_BUS.addListener(SlowWalk::onPlaySound);

            // 注册到 mod 总线，客户端初始化时解析反射字段
            modEventBus.register(this);
        }

        LOGGER.info("BodyCraft loaded");
    }

    /**
     * Reached only on the client, since this instance is put on the mod bus only inside the client
     * branch. Until it runs, ClientLight reads the recoil value as 0 and detects no shots.
     */
    @SubscribeEvent
    public void onClientSetup(FMLClientSetupEvent event) {
        ClientLight.resolve();
    }
}
