// Stand-in for Minecraft 1.20.1's Player: keeps the chat and action-bar messages it is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Records messages in lists, where the game's player classes send or display them.
 */
public class Player extends LivingEntity {
    public final Abilities abilities = new Abilities();
    public final List<Component> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    public Player(Level level) { super(level); }

    public Abilities m_150110_() { return abilities; }
    public void m_5661_(Component message, boolean overlay) { (overlay ? actionBar : chat).add(message); }
    @Override public void m_213846_(Component message) { chat.add(message); }
}
