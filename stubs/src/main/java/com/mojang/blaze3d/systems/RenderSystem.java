// Stand-in for Minecraft 1.20.1's RenderSystem: keeps the projection matrix; the other state calls do nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class RenderSystem {
    private static Matrix4f projection = new Matrix4f();

    public static Matrix4f getProjectionMatrix() { return projection; }
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projection = matrix; }
    /**
     * These state calls do nothing here, unlike Minecraft, where they set GL render state.
     */
    public static void setShader(Supplier<ShaderInstance> shader) { }
    public static void setShaderColor(float r, float g, float b, float a) { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void enableCull() { }
    public static void disableCull() { }
    public static void enableBlend() { }
    public static void defaultBlendFunc() { }
}
