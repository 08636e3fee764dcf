// Stand-in for Minecraft 1.20.1's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final String name;
    private final InputConstants.Key key;
    public boolean down;

    public KeyMapping(String name, int keyCode) { this.name = name; this.key = new InputConstants.Key(keyCode); }

    public InputConstants.Key getKey() { return key; }
    public void m_7249_(boolean down) { this.down = down; }
}
