// Stand-in for Minecraft 1.20.1's MutableComponent: a translatable text, resolved from assets/<mod id>/lang/en_us.json of every mods.toml on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text comes only from classpath mods' en_us.json, loaded once, not from the game's language files
 * or chosen locale.
 */
public class MutableComponent implements Component {
    private static Map<String, String> language;

    public final String key;
    public final Object[] args;

    public MutableComponent(String key, Object... args) { this.key = key; this.args = args; }

    @Override
    public String getString() { return String.format(language().getOrDefault(key, key), args); }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            ClassLoader loader = MutableComponent.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"(\\w+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (modId.find()) {
                    URL lang = loader.getResource("assets/" + modId.group(1) + "/lang/en_us.json");
                    if (lang == null) continue;
                    try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                        entries.forEach((k, v) -> language.put((String) k, (String) v));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
