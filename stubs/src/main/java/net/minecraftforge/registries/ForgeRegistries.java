// Stand-in for Forge 47's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ForgeRegistries {
    /**
     * Only the sound events registry is kept here.
     */
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>() {
        private final Map<ResourceLocation, SoundEvent> entries = new HashMap<>();

        @Override public void register(ResourceLocation key, SoundEvent value) { entries.put(key, value); }
        @Override public SoundEvent getValue(ResourceLocation key) { return entries.get(key); }
    };
}
