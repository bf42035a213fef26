// Stand-in for Fabric Loader's FabricLoaderImpl: game dir, config dir and the mods' entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private volatile Path gameDir = Path.of(System.getProperty("fabric.gameDir", "run"));
    private boolean started;

    private FabricLoaderImpl() {}

    @Override public Path getGameDir() { return gameDir; }

    public void setGameDir(Path dir) { gameDir = dir; }

    @Override public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs once per JVM: every mod's main entrypoints, then client ones, then hands modmenu ones to ModMenu. */
    public synchronized void startMod() {
        if (started) return;
        started = true;
        List<JsonObject> mods = new ArrayList<>();
        ClassLoader cl = FabricLoaderImpl.class.getClassLoader();
        try {
            for (URL url : Collections.list(cl.getResources("fabric.mod.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonObject mod : mods) for (Object o : create(mod, "main")) ((ModInitializer) o).onInitialize();
        for (JsonObject mod : mods) for (Object o : create(mod, "client")) ((ClientModInitializer) o).onInitializeClient();
        for (JsonObject mod : mods) for (Object o : create(mod, "modmenu")) ModMenu.register(mod.get("id").getAsString(), (ModMenuApi) o);
    }

    private static List<Object> create(JsonObject mod, String key) {
        List<Object> out = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(key)) return out;
        for (JsonElement e : entrypoints.getAsJsonArray(key)) {
            // Only a plain class name works here, and an entry's adapter key is ignored, whereas
            // Fabric Loader's default adapter also accepts Class::member references.
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            try {
                Class<?> c = Class.forName(name, true, FabricLoaderImpl.class.getClassLoader());
                out.add(c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot create entrypoint " + name + " of " + mod.get("id"), ex);
            }
        }
        return out;
    }
}
