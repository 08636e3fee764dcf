// Stand-in for Superb Warfare's GunData: one data object per stack.
package com.atsuishio.superbwarfare.data.gun;

import com.atsuishio.superbwarfare.data.gun.value.AttachmentType;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;

public class GunData {
    private static final Map<ItemStack, GunData> DATA = new WeakHashMap<>();

    private final ItemStack stack;
    public final DoubleValue heat = new DoubleValue();
    public final BooleanValue overHeat = new BooleanValue();
    public final Attachment attachment = new Attachment();

    private GunData(ItemStack stack) { this.stack = stack; }

    public static GunData from(ItemStack stack) { return DATA.computeIfAbsent(stack, GunData::new); }

    public ItemStack stack() { return stack; }

    public static class DoubleValue {
        private double value;

        public double get() { return value; }
        public void set(double value) { this.value = value; }
    }

    public static class BooleanValue {
        private boolean value;

        public boolean get() { return value; }
        public void set(boolean value) { this.value = value; }
    }

    public static class Attachment {
        private final Map<AttachmentType, Integer> values = new EnumMap<>(AttachmentType.class);

        public int get(AttachmentType type) { return values.getOrDefault(type, 0); }
        public void set(AttachmentType type, int value) { values.put(type, value); }
    }
}
