package com.ralrabex.bodycraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

/**
 * "Special render" — screen-space overlays driven off {@link RenderLevelStageEvent}. It draws a
 * green 2D frame around the local player (in third person) and every visible teammate within
 * {@link #BOX_RANGE}, plus an "X: <x>  Z: <z>" coordinate line below each frame. Toggled via
 * {@link #setEnabled} and defaults to {@code true}.
 *
 * <p>The world projection matrix is captured at {@code AFTER_ENTITIES} and reused at
 * {@code AFTER_LEVEL}, where the frames and labels are projected and drawn in pixel space.
 */
public class SpecialRender {

    /**
     * A 40-block cap on the camera-to-teammate distance (compared squared, against 1600). It does
     * not apply to the local player.
     */
    private static final double BOX_RANGE      = 40.0;
    /** Opaque green label colour. */
    private static final int    TEXT_COLOR = 0xFF00FF00;

    private static boolean enabled = true;

    /**
     * Snapshot of the world projection matrix captured at {@code AFTER_ENTITIES}.
     * {@link #onRenderLevelEnd} uses it to project world points to screen pixels.
     */
    private static final org.joml.Matrix4f worldProj = new org.joml.Matrix4f();
    /**
     * Stays false until the first AFTER_ENTITIES capture succeeds, so the end pass never projects
     * with an unset matrix.
     */
    private static boolean haveProj = false;

    public static void setEnabled(boolean on) { enabled = on; }

    public static void onRenderStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        // Capture the world projection matrix for projecting world points → screen pixels on AFTER_LEVEL.
        try {
            worldProj.set(com.mojang.blaze3d.systems.RenderSystem.getProjectionMatrix());
            haveProj = true;
        } catch (Throwable ignored) {}
    }

    /**
     * Screen-space frames and labels.
     *
     * <p>Projects each player's box with a view matrix rebuilt from the camera position and look
     * vector, combined with {@link #worldProj}. Switches to an orthographic pixel-space projection,
     * draws the frames and labels, then restores the saved projection.
     */
    public static void onRenderLevelEnd(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        // haveProj never goes back to false, so later frames use the last captured matrix, even a
        // stale one.
        if (!enabled || !haveProj) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        net.minecraft.client.Camera cam = event.getCamera();
        Vec3 camPos;
        org.joml.Matrix4f view;
        try {
            camPos = cam.m_90583_();
            org.joml.Vector3f look = cam.m_253058_();
            // Re-derive view matrix from camera anchor + forward, world UP fixed to +Y.
            view = new org.joml.Matrix4f().lookAt(
                    (float) camPos.f_82479_, (float) camPos.f_82480_, (float) camPos.f_82481_,
                    (float) (camPos.f_82479_ + look.x()),
                    (float) (camPos.f_82480_ + look.y()),
                    (float) (camPos.f_82481_ + look.z()),
                    0f, 1f, 0f);
        } catch (Throwable t) {
            return;
        }
        // A copy is taken, so the static snapshot is never changed by this pass.
        org.joml.Matrix4f proj = new org.joml.Matrix4f(worldProj);
        float pt = event.getPartialTick();
        // In first person the local player's own box is skipped.
        boolean fp = mc.f_91066_.m_92176_().m_90612_();
        Vec3 camLook;
        try {
            camLook = new Vec3(cam.m_253058_());
        } catch (Throwable t) { return; }
        int fbW = mc.m_91385_().f_83915_;
        int fbH = mc.m_91385_().f_83916_;
        // A zero-sized framebuffer would give a degenerate ortho matrix and zero-width
        // projections.
        if (fbW <= 0 || fbH <= 0) return;

        // Horizontal half-width of the projected box.
        final float halfXZ = 0.55f;

        // ── Build the list of target screen boxes ────────────────────────────────────
        java.util.List<Frame> targets = new java.util.ArrayList<>();
        for (Player p : mc.f_91073_.m_6907_()) {
            if (p.m_5833_()) continue;
            if (!p.m_6084_()) continue;

            // Interpolates between the previous and current tick positions with the partial tick,
            // so boxes follow the rendered model between ticks.
            double px = Mth.m_14179_(pt, (float) p.f_19790_, (float) p.m_20185_());
            double py = Mth.m_14179_(pt, (float) p.f_19791_, (float) p.m_20186_());
            double pz = Mth.m_14179_(pt, (float) p.f_19792_, (float) p.m_20189_());

            boolean isSelf = (p == mc.f_91074_);
            if (isSelf) {
                if (fp) continue;
            } else {
                // The distance is measured to a point 1 block above the feet, not to the feet
                // position.
                double dsq = camPos.m_82531_(px, py + 1.0, pz);
                if (dsq > BOX_RANGE * BOX_RANGE) continue;
                if (!isTeammate(mc.f_91074_, p)) continue;
            }
            // Don't draw a box for a player we have no line-of-sight to — wall-aware.
            // Around-the-corner teammates stay invisible until we re-establish LOS.
            // Tested against the player's approximate chest height.
            if (!hasLineOfSight(mc, camPos, camLook, new Vec3(px, py + 0.9, pz))) continue;

            double cx = px, cy = py, cz = pz;
            // Fall-flying or swimming players lie roughly horizontal: shift the box centre along
            // their look vector and use a shorter height. Otherwise use the pose's height.
            float h = 1.86f;
            try {
                boolean fallFlying = p.m_21255_();
                boolean swimming   = p.m_6069_();
                if (fallFlying || swimming) {
                    Vec3 look = p.m_20154_();
                    double dirLen = 0.4;
                    cx = px + look.f_82479_ * dirLen;
                    cz = pz + look.f_82481_ * dirLen;
                    cy = py + 0.5 + look.f_82480_ * dirLen;
                    h = 1.4f;
                } else {
                    // The pose's dimension height plus 0.06 of padding; 1.86 is kept if this
                    // throws.
                    h = p.m_6972_(p.m_20089_()).f_20378_ + 0.06f;
                }
            } catch (Throwable ignored) {}
            double halfH = h * 0.5;
            // The box runs from cy to cy + h, centred at midY.
            double midY = cy + h / 2.0;
            // Project all 8 corners (± halfXZ × ± halfH × ± halfXZ) so the screen-space AABB
            // captures the player's whole silhouette. If a corner falls behind the camera we just
            // drop it from the min/max — better to draw a smaller box than no box at all.
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            boolean anyOk = false;
            for (int dy = -1; dy <= 1; dy += 2) {
                for (int dx = -1; dx <= 1; dx += 2) {
                    for (int dz = -1; dz <= 1; dz += 2) {
                        double cornerX = cx + dx * halfXZ;
                        double cornerY = midY + dy * halfH;
                        double cornerZ = cz + dz * halfXZ;
                        float[] s = projectPx(view, proj, new Vec3(cornerX, cornerY, cornerZ), fbW, fbH);
                        // A null projection drops only this corner; the box is still built from
                        // the rest.
                        if (s == null) continue;
                        anyOk = true;
                        if (s[0] < minX) minX = s[0];
                        if (s[0] > maxX) maxX = s[0];
                        if (s[1] < minY) minY = s[1];
                        if (s[1] > maxY) maxY = s[1];
                    }
                }
            }
            if (!anyOk) continue;
            // Cull if the screen-space AABB is entirely off-screen.
            if (maxX < 0 || minX > fbW || maxY < 0 || minY > fbH) continue;

            Frame f = new Frame();
            f.x0 = minX; f.y0 = minY;
            f.x1 = maxX; f.y1 = maxY;
            f.label = "X: " + Mth.m_14107_(px) + "  Z: " + Mth.m_14107_(pz);
            targets.add(f);
        }
        // Returns before touching any render state, so nothing needs restoring.
        if (targets.isEmpty()) return;

        // ── Set up the orthogonal 2D projection ─────────────────────────────────────
        org.joml.Matrix4f oldProj = new org.joml.Matrix4f(
                com.mojang.blaze3d.systems.RenderSystem.getProjectionMatrix());
        // y runs top to bottom (top = 0, bottom = fbH), which matches projectPx's flipped py.
        org.joml.Matrix4f ortho = new org.joml.Matrix4f().setOrtho(
                0f, fbW, fbH, 0f, -1000f, 1000f);
        com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(ortho,
                com.mojang.blaze3d.vertex.VertexSorting.f_276633_);

        // Depth test and culling are restored in the finally block, so every path after this point
        // must pass through it.
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // ── Draw the four-edge 2D rectangle around each target ─────
        try {
            // Set the shader HERE (after the ortho projection is installed so the shader picks
            // up the pixel-space matrix), then submit the quads — all inside the try so any
            // throw still triggers the finally.
            com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172811_);
            com.mojang.blaze3d.vertex.Tesselator tess = com.mojang.blaze3d.vertex.Tesselator.m_85913_();
            com.mojang.blaze3d.vertex.BufferBuilder bb = tess.m_85915_();
            bb.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS,
                    com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);

            for (Frame t : targets) {
                // Edges are 2 pixels thick, drawn inside the box bounds.
                quad(bb, t.x0, t.y0, t.x1, t.y0 + 2);          // top
                quad(bb, t.x0, t.y1 - 2, t.x1, t.y1);          // bottom
                quad(bb, t.x0, t.y0, t.x0 + 2, t.y1);          // left
                quad(bb, t.x1 - 2, t.y0, t.x1, t.y1);          // right
            }
            // Submits the quads with the position-colour shader before the text shader replaces
            // it.
            tess.m_85914_();

            // ── Draw the X/Z coordinate labels below each rectangle ────────────
            com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172749_);
            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
            net.minecraft.client.gui.Font font = mc.f_91062_;
            net.minecraft.client.renderer.MultiBufferSource.BufferSource buf =
                    mc.m_91269_().m_110104_();
            com.mojang.blaze3d.vertex.PoseStack pose2d = new com.mojang.blaze3d.vertex.PoseStack();
            for (Frame t : targets) {
                float tw = font.m_92895_(t.label);
                // Centred under the box, 4 pixels below its bottom edge. 0xF000F0 is full light,
                // so labels are not darkened.
                font.m_271703_(t.label, (t.x0 + t.x1) * 0.5f - tw * 0.5f, t.y1 + 4,
                        TEXT_COLOR, false, pose2d.m_85850_().m_252922_(), buf,
                        net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0, 0xF000F0);
            }
            // The text is flushed here, inside the try, while the ortho projection is still
            // installed.
            buf.m_109911_();
        } catch (Throwable ignored) {
            // If anything in the final 2D-draw pass throws we still need to restore the world
            // projection matrix below.
        } finally {
            // The saved projection is restored even when drawing throws, so later render passes do
            // not inherit pixel space.
            com.mojang.blaze3d.systems.RenderSystem.setProjectionMatrix(oldProj,
                    com.mojang.blaze3d.vertex.VertexSorting.f_276633_);
            com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
            com.mojang.blaze3d.systems.RenderSystem.enableCull();
        }
    }

    /** Buffered draw target for a single player: screen-space AABB + label string. */
    private static final class Frame {
        float x0, y0, x1, y1;
        String label;
    }

    /** Add a single green quad (4 corners) in screen-space pixel coordinates. */
    private static void quad(com.mojang.blaze3d.vertex.BufferBuilder vc,
                             float x0, float y0, float x1, float y1) {
        vc.m_5483_(x0, y0, 0f).m_6122_(0, 255, 0, 255).m_5752_();
        vc.m_5483_(x1, y0, 0f).m_6122_(0, 255, 0, 255).m_5752_();
        vc.m_5483_(x1, y1, 0f).m_6122_(0, 255, 0, 255).m_5752_();
        vc.m_5483_(x0, y1, 0f).m_6122_(0, 255, 0, 255).m_5752_();
    }


    /**
     * World point → framebuffer pixel coordinates, using the view + world-projection matrices:
     *   clip = proj * view * vec4(p, 1)
     *   ndc  = clip / clip.w
     *   px   = (ndc.x * 0.5 + 0.5) * width
     *   py   = (-ndc.y * 0.5 + 0.5) * height
     * Returns null if the point is behind the camera or far off-screen.
     */
    private static float[] projectPx(org.joml.Matrix4f view, org.joml.Matrix4f proj,
                                     Vec3 pt, int width, int height) {
        org.joml.Vector4f v = new org.joml.Vector4f(
                (float) pt.f_82479_, (float) pt.f_82480_, (float) pt.f_82481_, 1.0f);
        // JOML mul(matrix) computes matrix × vector, so the vector is transformed by the view
        // first, then by the projection.
        v.mul(view).mul(proj);
        // Points at or behind the camera plane give w ≤ 0 and would flip across the screen.
        if (v.w() <= 0.001f) return null;
        float nx = v.x() / v.w();
        float ny = v.y() / v.w();
        // Points more than one screen width or height past the edges are dropped, which avoids
        // huge boxes from near-plane corners.
        if (Math.abs(nx) > 2.0f || Math.abs(ny) > 2.0f) return null;
        float px = (nx *  0.5f + 0.5f) * width;
        float py = (-ny * 0.5f + 0.5f) * height;
        return new float[]{ px, py };
    }

    /**
     * Whether {@code other} is on the same (non-null) scoreboard team as {@code self}.
     */
    private static boolean isTeammate(Player self, Player other) {
        try {
            // A null team never counts as a match, so players without teams are never treated as
            // teammates.
            return self.m_5647_() != null && self.m_5647_() == other.m_5647_();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Whether there's an unobstructed line from the camera to {@code to}, using the blocks'
     * collision shapes ({@link ClipContext.Block#COLLIDER}). A dot-product cull rejects targets
     * behind the camera first.
     */
    private static boolean hasLineOfSight(Minecraft mc, Vec3 from, Vec3 camLook, Vec3 to) {
        try {
            Vec3 dir = to.m_82546_(from);
            // Both vectors are unnormalised, so the 0.1 threshold depends on the distance; the
            // camera look vector is unit length, so it rejects points at 0.1 blocks or less
            // forward.
            if (dir.m_82526_(camLook) < 0.1) return false;
            BlockHitResult hit = mc.f_91073_.m_45547_(new ClipContext(
                    from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.f_91074_));
            // Any block collider between the camera and the chest point hides the box; fluids are
            // ignored.
            return hit.m_6662_() == HitResult.Type.MISS;
        } catch (Throwable t) {
            return false;
        }
    }
}
