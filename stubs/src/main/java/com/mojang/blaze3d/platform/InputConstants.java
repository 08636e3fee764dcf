// Stand-in for Minecraft 1.20.1's InputConstants: the physical key state of the window.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    /** Key codes held down on the stand-in window. */
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();

    /**
     * Ignores window; the game asks GLFW.
     */
    public static boolean m_84830_(long window, int key) { return KEYS_DOWN.contains(key); }

    public static final class Key {
        private final int value;

        public Key(int value) { this.value = value; }

        public int m_84873_() { return value; }
    }
}
