// Stand-in for Minecraft 1.20.1's GameRenderer's shaders.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance(), TEXT = new ShaderInstance();

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }
    public static ShaderInstance m_172749_() { return TEXT; }
}
