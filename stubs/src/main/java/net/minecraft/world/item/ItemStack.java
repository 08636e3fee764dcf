// Stand-in for Minecraft 1.20.1's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    /**
     * Null item only; the game also counts air or zero count.
     */
    public boolean m_41619_() { return item == null; }
    public boolean m_150930_(Item other) { return item == other; }
    public Item m_41720_() { return item; }
}
