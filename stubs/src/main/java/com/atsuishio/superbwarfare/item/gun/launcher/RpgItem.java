// Stand-in for Superb Warfare's RpgItem.
package com.atsuishio.superbwarfare.item.gun.launcher;

import com.atsuishio.superbwarfare.item.gun.GunItem;

public class RpgItem extends GunItem {
}
