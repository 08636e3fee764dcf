// Stand-in for Minecraft 1.20.1's BufferBuilder: collects vertices as {x, y, z, r, g, b, a}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    final List<double[]> vertices = new ArrayList<>();
    private double[] current;

    /**
     * Mode and format are ignored here.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { current = new double[] {x, y, z, 0, 0, 0, 0}; return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current[3] = r; current[4] = g; current[5] = b; current[6] = a;
        return this;
    }
    @Override public void m_5752_() { vertices.add(current); }
}
