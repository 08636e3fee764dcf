// Stand-in for Minecraft 1.20.1's Property.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    public final String name;

    public Property(String name) { this.name = name; }
}
