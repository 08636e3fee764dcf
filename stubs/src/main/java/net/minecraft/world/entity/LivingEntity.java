// Stand-in for Minecraft 1.20.1's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean fallFlying;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    /**
     * Holds one attribute, f_22279_ at base 0.1, where the game gives each entity type its own
     * attribute set.
     */
    public final Map<Attribute, AttributeInstance> attributes =
            new HashMap<>(Map.of(Attributes.f_22279_, new AttributeInstance(0.1)));

    public LivingEntity(Level level) { super(level); }

    public ItemStack m_21205_() { return mainHand; }
    public boolean m_21255_() { return fallFlying; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public HumanoidArm m_5737_() { return mainArm; }
}
