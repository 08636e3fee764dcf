// The example: plays the host's part (Forge's loader, the integrated server and its client, all stand-ins
// from stubs/) to start bodycraft, then runs a short scripted session and prints what the mod did.

import com.atsuishio.superbwarfare.api.event.ProjectileHitEvent;
import com.atsuishio.superbwarfare.api.event.ShootEvent;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity;
import com.atsuishio.superbwarfare.entity.projectile.SmokeDecoyEntity;
import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.atsuishio.superbwarfare.item.gun.launcher.RpgItem;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.ralrabex.bodycraft.BodyCraft;
import com.ralrabex.bodycraft.network.FlashMessage;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import standin.Host;

public class BodyCraftExample {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = Host.boot(Path.of("target", "example-run"), BodyCraft.class, "bodycraft.mixins.json");
        ServerPlayer player = server.m_6846_().m_11314_().get(0);
        System.out.println("bodycraft loaded: sounds " + BodyCraft.HIT_STONE.get().getLocation() + " and "
                + BodyCraft.HIT_METAL.get().getLocation());
        System.out.println("login: " + last(player.chat) + " / " + player.f_8906_.messages.get(0)
                + " (special mode as config/bodycraft-special.txt left it)");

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
                + brightestAround(muzzleOf(flash)));
        for (int i = 0; i < 100; i++) server.tickServer();
        System.out.println("100 ticks later: overheated " + gun.overHeat.get() + ", action bar: " + last(player.actionBar));
        LivingHurtEvent hurt = new LivingHurtEvent(new LivingEntity(level), new DamageSource(null, player), 4F);
        MinecraftForge.EVENT_BUS.post(hurt);
        System.out.println("a hit of 4 from the player deals " + hurt.getAmount());

        // Ballistics and hit effects: four bullets fly through an oak door, then hits on glass and stone.
        BlockPos door = new BlockPos(6, 0, 0);
        level.setBlock(door, Blocks.OAK_DOOR.defaultBlockState());
        ProjectileEntity first = null;
        for (int i = 0; i < 4; i++) {
            ProjectileEntity bullet = new ProjectileEntity(level);
            bullet.setPos(0, 0.5, 0.5);
            bullet.motion = new Vec3(4, 0, 0);
            level.addFreshEntity(bullet);
            first = first == null ? bullet : first;
        }
        server.tickServer();
        System.out.println("a bullet fired at (4, 0, 0) flies on at " + first.motion);
        server.tickServer();
        System.out.println("after four bullets crossed it, the door is " + (level.dropped.contains(door) ? "broken" : "standing"));
        BlockPos glass = new BlockPos(0, 0, 5);
        level.setBlock(glass, Blocks.f_50058_.defaultBlockState());
        System.out.println("a bullet hitting glass: hit cancelled " + hitBlock(level, glass) + ", glass broken " + level.dropped.contains(glass));
        BlockPos stone = new BlockPos(0, 0, -3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState());
        hitBlock(level, stone);
        player.f_8906_.packets.stream().filter(p -> p instanceof ClientboundSoundPacket).forEach(p ->
                System.out.println("a bullet hitting stone plays " + ((ClientboundSoundPacket) p).sound().value().getLocation()));

        // Special mode: an op turns it off and on; the file keeps it for the next start.
        special(server, player, "bodycraft special off");
        special(server, player, "bodycraft special on");

        // A shot on the client: SW's fireRecoilTime rises, the muzzle lights up and the camera shakes.
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < 3; i++) mc.tick();
        System.out.println("client ticks later the server's flash is out: " + brightestAround(muzzleOf(flash)));
        mc.f_91074_.mainHand = new ItemStack(new RpgItem());
        ClientEventHandler.fireRecoilTime = 0;
        mc.renderFrame();
        ClientEventHandler.fireRecoilTime = 3;
        mc.renderFrame();
        BlockPos muzzle = BlockPos.m_274561_(0, mc.f_91074_.m_20188_(), 1.5);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        System.out.printf("client launcher shot: block light by the muzzle %d, camera yaw %.2f pitch %.2f roll %.2f%n",
                brightestAround(muzzle), angles.getYaw(), angles.getPitch(), angles.getRoll());
        mc.tick();
        mc.tick();
        System.out.println("two client ticks later the muzzle light is " + brightestAround(muzzle));

        // Walk bob, slow walk, loud gunshots, the hidden ammo HUD and a smoke decoy, on the client.
        LocalPlayer me = mc.f_91074_;
        me.onGround = true;
        me.motion = new Vec3(0.2, 0, 0);
        for (int i = 0; i < 30; i++) MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0, 0, 0));
        ViewportEvent.ComputeCameraAngles walking = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
        MinecraftForge.EVENT_BUS.post(walking);
        System.out.printf("walking: camera roll %.2f yaw %.2f pitch %.2f%n", walking.getRoll(), walking.getYaw(), walking.getPitch());
        me.motion = Vec3.ZERO;
        InputConstants.KEYS_DOWN.add(340);
        mc.tick();
        mc.soundManager.play(new SimpleSoundInstance(new ResourceLocation("minecraft", "block.stone.step"),
                SoundSource.PLAYERS, 1F, 1F, me.x + 2, me.y, me.z));
        System.out.println("holding shift: sneaking " + mc.f_91066_.f_92090_.down + ", speed "
                + me.m_21051_(Attributes.f_22279_).getValue() + ", footstep 2 blocks away heard " + !mc.soundManager.played.isEmpty());
        InputConstants.KEYS_DOWN.remove(340);
        mc.tick();
        System.out.println("shift released: speed " + me.m_21051_(Attributes.f_22279_).getValue());
        mc.soundManager.play(new SimpleSoundInstance(new ResourceLocation("superbwarfare", "m4_fire_1p"),
                SoundSource.PLAYERS, 1F, 1F, me.x, me.y, me.z));
        System.out.println("an M4 shot plays at volume " + mc.soundManager.played.get(0).m_7769_());
        List<String> drawn = new ArrayList<>();
        for (String overlay : new String[] {"hotbar", "ammo_bar", "ammo_count", "cross_hair"}) {
            ResourceLocation id = new ResourceLocation(overlay.equals("hotbar") ? "minecraft" : "superbwarfare", overlay);
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new NamedGuiOverlay(id)))) drawn.add(id.toString());
        }
        System.out.println("GUI overlays drawn: " + drawn);
        SmokeDecoyEntity decoy = new SmokeDecoyEntity(mc.f_91073_);
        mc.f_91073_.addFreshEntity(decoy);
        mc.f_91073_.particles.clear();
        for (int i = 0; i < 200; i++) mc.tick();
        System.out.println("a smoke decoy over 200 client ticks: " + mc.f_91073_.particles.stream()
                .collect(Collectors.groupingBy(p -> ((SimpleParticleType) p.type()).name(), TreeMap::new, Collectors.counting())));

        // Special render: a teammate 10 blocks ahead of the camera is framed and labelled.
        me.team = new Team();
        AbstractClientPlayer mate = new AbstractClientPlayer(mc.f_91073_);
        mate.team = me.team;
        mate.setPos(0.5, 0, 10);
        mate.f_19792_ = 10;
        mc.f_91073_.addFreshEntity(mate);
        Camera camera = new Camera();
        camera.position = new Vec3(0.5, 1.6, 0);
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70), 16F / 9, 0.05F, 1000F),
                VertexSorting.f_276633_);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, camera, 1F));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera, 1F));
        List<double[]> quads = Tesselator.m_85913_().drawn;
        System.out.printf("special render: %d green quads from (%.0f, %.0f) to (%.0f, %.0f), label \"%s\"%n", quads.size() / 4,
                quads.stream().mapToDouble(v -> v[0]).min().orElse(0), quads.stream().mapToDouble(v -> v[1]).min().orElse(0),
                quads.stream().mapToDouble(v -> v[0]).max().orElse(0), quads.stream().mapToDouble(v -> v[1]).max().orElse(0),
                mc.f_91062_.drawn.get(0).text());

        // Hand scale: the first-person arm is drawn 1.4 times larger.
        ItemInHandRenderer hand = new ItemInHandRenderer();
        hand.renderArmWithItem(me, 1F, 0F, InteractionHand.MAIN_HAND, 0F, ItemStack.EMPTY, 0F, new PoseStack(),
                mc.m_91269_().m_110104_(), 0xF000F0);
        System.out.println("first-person arm drawn at scale " + hand.drawnPose.getScale(new Vector3f()));
    }

    private static void special(MinecraftServer server, ServerPlayer player, String command) throws Exception {
        CommandSourceStack op = new CommandSourceStack(server, 2);
        server.dispatcher.execute(command, op);
        System.out.println("/" + command + ": " + last(op.answers) + " The player's client got "
                + player.f_8906_.messages.get(player.f_8906_.messages.size() - 1));
    }

    private static boolean hitBlock(ServerLevel level, BlockPos pos) {
        Vec3 at = new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
        return MinecraftForge.EVENT_BUS.post(new ProjectileHitEvent.HitBlock(new ProjectileEntity(level), at, pos, level.m_8055_(pos)));
    }

    private static BlockPos muzzleOf(FlashMessage flash) {
        return BlockPos.m_274561_(flash.x(), flash.y(), flash.z());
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
