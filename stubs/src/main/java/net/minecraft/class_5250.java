// Stand-in for Minecraft's MutableText (class_5250): a literal or a translatable text.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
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
        return key == null ? literal : Language.ENTRIES.getOrDefault(key, key);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(key, t.key) && Objects.equals(literal, t.literal);
    }

    @Override public int hashCode() { return Objects.hash(key, literal); }

    @Override public String toString() { return key == null ? "literal{" + literal + "}" : "translation{key='" + key + "'}"; }

    /** Every assets/<namespace>/lang/en_us.json on the classpath, merged; loaded on first use. */
    private static final class Language {
        static final Map<String, String> ENTRIES = new HashMap<>();

        static {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            try {
                for (URL root : Collections.list((loader != null ? loader : class_5250.class.getClassLoader()).getResources("assets/"))) {
                    String uri = root.toURI().toString();
                    if (uri.startsWith("jar:")) {
                        try (FileSystem jar = FileSystems.newFileSystem(Path.of(URI.create(uri.substring(4, uri.indexOf("!/")))))) {
                            read(jar.getPath("assets"));
                        }
                    } else {
                        read(Path.of(root.toURI()));
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }

        private static void read(Path assets) throws IOException {
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                for (Path file : namespaces) {
                    if (!Files.isRegularFile(file = file.resolve("lang/en_us.json"))) continue;
                    try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> ENTRIES.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
    }
}
