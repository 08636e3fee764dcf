/*
 * Tests the special-mode frames drawn around teammates and the enlarged first-person hand. render
 * posts both level stage events from a fixed camera and returns the vertices the tesselator
 * recorded in between, and checks that the projection matrix is put back. special runs the
 * bodycraft special command on the booted server, and players are placed at y 150 near z -6000,
 * away from other tests.
 */
package com.ralrabex.bodycraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.ralrabex.bodycraft.Booted;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest {
    private final Minecraft mc = Booted.client();
    /**
     * A 70 degree, 16:9 perspective that render installs and then expects to find unchanged after
     * both events.
     */
    private final Matrix4f world = new Matrix4f().perspective((float) Math.toRadians(70), 16F / 9, 0.05F, 1000F);
    /**
     * A shared record that grows with every draw; each entry holds a vertex's x and y and, at
     * indexes 3 to 6, its colour.
     */
    private final List<double[]> drawn = Tesselator.m_85913_().drawn;

    /** A frame rendered from (0.5, 151.6, -6000) looking along +z; returns the quads it drew. */
    private List<double[]> render() {
        Camera camera = new Camera();
        camera.position = new Vec3(0.5, 151.6, -6000);
        RenderSystem.setProjectionMatrix(world, VertexSorting.f_276633_);
        // Only the entries added by this render are returned, copied so that later renders leave
        // them unchanged.
        int before = drawn.size();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, camera, 1F));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera, 1F));
        assertEquals(world, RenderSystem.getProjectionMatrix());
        return List.copyOf(drawn.subList(before, drawn.size()));
    }

    private static void special(String state) throws Exception {
        Booted.server().dispatcher.execute("bodycraft special " + state, new CommandSourceStack(Booted.server(), 2));
    }

    private AbstractClientPlayer player(double z, Team team) {
        AbstractClientPlayer p = new AbstractClientPlayer(mc.f_91073_);
        p.setPos(0.5, 150, z);
        p.f_19790_ = 0.5;
        p.f_19791_ = 150;
        p.f_19792_ = z;
        p.team = team;
        mc.f_91073_.addFreshEntity(p);
        return p;
    }

    @Test
    void aVisibleTeammateIsFramedInGreenAndLabelled() throws Exception {
        // A teammate 10 blocks ahead must give 16 opaque green entries, with the last drawn text
        // showing its X and Z, centred over the frame and with its y 4 past the frame's largest y.
        special("on");
        mc.f_91074_.team = new Team();
        AbstractClientPlayer mate = player(-5990, mc.f_91074_.team);
        List<double[]> quads = render();
        // Discarded at once, so it no longer sits in the level during later renders.
        mate.discard();
        assertEquals(16, quads.size());
        double minX = quads.stream().mapToDouble(v -> v[0]).min().orElseThrow();
        double maxX = quads.stream().mapToDouble(v -> v[0]).max().orElseThrow();
        double maxY = quads.stream().mapToDouble(v -> v[1]).max().orElseThrow();
        assertTrue(quads.stream().allMatch(v -> v[3] == 0 && v[4] == 255 && v[5] == 0 && v[6] == 255));
        Font.Drawn label = mc.f_91062_.drawn.get(mc.f_91062_.drawn.size() - 1);
        assertEquals("X: 0  Z: -5990", label.text());
        assertEquals((minX + maxX) / 2, label.x() + mc.f_91062_.m_92895_(label.text()) / 2.0, 1e-3);
        assertEquals(maxY + 4, label.y(), 1e-3);
    }

    @Test
    void framesAreRefused() throws Exception {
        special("on");
        Team team = new Team();
        mc.f_91074_.team = team;
        // Each of these draws nothing: a player with no team, one on another team, and a teammate
        // 50 blocks away; a spectator teammate is refused as well.
        for (AbstractClientPlayer p : new AbstractClientPlayer[] {player(-5990, null), player(-5990, new Team()), player(-5950, team)}) {
            assertTrue(render().isEmpty());
            p.discard();
        }
        AbstractClientPlayer spectator = player(-5990, team);
        spectator.spectator = true;
        assertTrue(render().isEmpty());
        spectator.discard();

        AbstractClientPlayer hidden = player(-5990, team);
        // Stone between the camera and the teammate hides it; removing the stone brings back the
        // 16 entries, until special mode is switched off.
        mc.f_91073_.setBlock(new BlockPos(0, 151, -5995), Blocks.STONE.defaultBlockState());
        assertTrue(render().isEmpty());
        mc.f_91073_.m_46961_(new BlockPos(0, 151, -5995), false);
        assertEquals(16, render().size());
        special("off");
        assertTrue(render().isEmpty(), "nothing with special mode off");
        special("on");
        hidden.discard();

        // Standing the local player, itself on the team, at the spot draws nothing in first person
        // but does draw the frame in third-person back; the view and position are put back
        // afterwards.
        Vec3 home = mc.f_91074_.m_20182_();
        mc.f_91074_.setPos(0.5, 150, -5996);
        mc.f_91074_.f_19790_ = 0.5;
        mc.f_91074_.f_19791_ = 150;
        mc.f_91074_.f_19792_ = -5996;
        assertTrue(render().isEmpty(), "not yourself in first person");
        mc.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        assertEquals(16, render().size());
        mc.f_91066_.cameraType = CameraType.FIRST_PERSON;
        mc.f_91074_.setPos(home.f_82479_, home.f_82480_, home.f_82481_);
    }

    @Test
    void theFirstPersonHandIsDrawnLargerAboutItsPivot() {
        // The hand must be drawn with a 1.4 scale about its pivot, while the caller's stack comes
        // back at depth 1 with the same identity top pose.
        PoseStack pose = new PoseStack();
        PoseStack.Pose before = pose.m_85850_();
        ItemInHandRenderer renderer = new ItemInHandRenderer();
        renderer.renderArmWithItem(mc.f_91074_, 1F, 0F, InteractionHand.MAIN_HAND, 0F, ItemStack.EMPTY, 0F, pose,
                new MultiBufferSource.BufferSource(), 0xF000F0);
        // Translating to the pivot, scaling and translating back leaves the pivot fixed: the point
        // (0.64, -0.6, -0.72) maps onto itself.
        Matrix4f scaled = new Matrix4f().translate(0.64F, -0.6F, -0.72F).scale(1.4F).translate(-0.64F, 0.6F, 0.72F);
        assertEquals(scaled, renderer.drawnPose);
        assertEquals(1, pose.depth());
        assertEquals(before, pose.m_85850_());
        assertEquals(new Matrix4f(), pose.m_85850_().m_252922_());
    }
}
