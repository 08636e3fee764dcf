// Stand-in for Minecraft 1.20.1's Options.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340);
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341);
    public CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() { return cameraType; }
}
