// Stand-in for Superb Warfare's GunItem.
package com.atsuishio.superbwarfare.item.gun;

import net.minecraft.world.item.Item;

public class GunItem extends Item {
}
