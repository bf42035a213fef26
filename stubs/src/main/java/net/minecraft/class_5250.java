// Stand-in for Minecraft's MutableText (class_5250): a literal or a translatable text.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_5250 implements class_2561 {
    private final String key;
    private final String literal;

    class_5250(String key, String literal) {
        this.key = key;
        this.literal = literal;
    }

    /** The translation key, or null for a literal. */
    public String getKey() { return key; }

    @Override
    public String getString() {
        // Always reads the merged en_us.json strings from the classpath, with no language choice
        // and no arguments; a key with no entry gives the key itself.
        return key == null ? literal : Language.ENTRIES.getOrDefault(key, key);
    }

    /**
     * Ignores style and siblings, which the game's text also compares.
     */
    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(key, t.key) && Objects.equals(literal, t.literal);
    }

    @Override public int hashCode() { return Objects.hash(key, literal); }

    @Override public String toString() { return key == null ? "literal{" + literal + "}" : "translation{key='" + key + "'}"; }

    /** Every assets/<namespace>/lang/en_us.json on the classpath, merged; loaded on first use. */
    private static final class Language {
        static final Map<String, String> ENTRIES = new HashMap<>();

        static {
            for (class_3298 file : new ClasspathResourceManager().method_14488("lang", id -> id.method_12832().equals("lang/en_us.json")).values()) {
                try (Reader in = new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> ENTRIES.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new IllegalStateException("Could not read the language files", e);
                }
            }
        }
    }
}
