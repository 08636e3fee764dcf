// Stand-in for Sponge Mixin's Mixins: reads a config's package and mixin lists and calls each @Inject handler when a target method runs it at HEAD or RETURN.
package org.spongepowered.asm.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Mixins {
    private record Injection(Class<?> target, String method, String at, Object mixin, Method handler) { }

    private static final List<Injection> INJECTIONS = new ArrayList<>();

    /** Loads the config's "mixins" list, and its "client" list on the client. */
    public static void addConfiguration(String config) {
        try (Reader reader = new InputStreamReader(Objects.requireNonNull(
                Mixins.class.getClassLoader().getResourceAsStream(config), config), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            List<JsonElement> names = new ArrayList<>();
            if (json.has("mixins")) json.getAsJsonArray("mixins").forEach(names::add);
            if (json.has("client") && FMLEnvironment.dist == Dist.CLIENT) json.getAsJsonArray("client").forEach(names::add);
            for (JsonElement name : names) {
                Class<?> type = Class.forName(json.get("package").getAsString() + "." + name.getAsString());
                var constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                // Handlers run on this separate instance, so this in a handler is not the target
                // object as under Mixin, and any field it keeps is shared by all targets.
                Object mixin = constructor.newInstance();
                for (Method m : type.getDeclaredMethods()) {
                    Inject inject = m.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    m.setAccessible(true);
                    for (Class<?> target : type.getAnnotation(Mixin.class).value()) {
                        for (String method : inject.method()) {
                            // Only the first @At is used, and the method name must match exactly,
                            // without Mixin's descriptors or wildcards.
                            INJECTIONS.add(new Injection(target, method, inject.at()[0].value(), mixin, m));
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin config " + config + " failed to load", e);
        }
    }

    /** Called by a stand-in target method: runs the handlers injected at this point with its arguments. */
    public static void apply(Object target, String method, String at, CallbackInfo ci, Object... args) {
        Object[] withCallback = Arrays.copyOf(args, args.length + 1);
        withCallback[args.length] = ci;
        for (Injection i : INJECTIONS) {
            // Handlers run in load order, with no mixin priority.
            if (!i.target().isInstance(target) || !i.method().equals(method) || !i.at().equals(at)) continue;
            try {
                i.handler().invoke(i.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
