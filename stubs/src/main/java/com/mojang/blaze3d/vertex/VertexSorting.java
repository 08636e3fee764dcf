// Stand-in for Minecraft 1.20.1's VertexSorting.
package com.mojang.blaze3d.vertex;

public class VertexSorting {
    public static final VertexSorting f_276633_ = new VertexSorting();
}
