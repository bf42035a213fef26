package com.example.weathering;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept in config/skin_weathering.json. The initial values below are the
 * defaults and must match the setDefaultValue calls in ClothConfigScreenHelper.
 */
public class WeatheringConfig {
    // Static members are skipped by Gson, so only the settings below go into the file.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * ConfigTest reads config/skin_weathering.json by this exact name, so a rename has to be made
     * there too.
     */
    private static final String FILE_NAME = "skin_weathering.json";

    // --- General ---
    public boolean showFirstPersonParticles = true;
    public boolean showDirt = true;
    public boolean showBlood = true;
    public boolean showWetness = true;
    public boolean showCharred = true;
    public boolean showFrost = true;
    public boolean enableShaking = true;
    public boolean useAdaptiveDirt = true;
    public boolean useAdaptiveBlood = true;
    /**
     * ClientJobsTest expects blood drips in this colour by default, e.g. red 0xA6 / 255 ≈ 0.651.
     */
    public int customBloodColor = 0xA60707; // packed 0xRRGGBB

    // --- Dirt (rates are millionths per tick) ---
    public boolean sequentialDirt = true;
    public boolean enableLayering = true;
    public float dirtAccumulationRate = 2.0f; // also hardcoded in the "rate default" command
    public float dirtBaseRate = 83.33f;
    public float dirtMudClayRate = 166.66f;
    public float dirtSandRate = 119.05f;
    public float dirtStoneDustRate = 64.1f;
    public float dirtSnowIceRate = 83.33f;
    public float dirtSprintingMultiplier = 1.5f;
    public float carpetCleaningRate = 10000f;
    public float dirtDripChance = 0.1f;
    public boolean swampZombiesSpawnDirty = true;
    public float swampZombiesSpawnDirtLevel = 1.0f;

    // --- Blood ---
    public float bloodDamageMultiplier = 1.5f;
    public float zombieBloodAccumulationMultiplier = 0.33f;
    public boolean skeletonImmunity = true;
    public float lowHpBleedingThreshold = 0.3f;
    public float bloodDripChanceNormal = 0.08f;
    public float bloodDripChanceLowHp = 0.04f;

    // --- Wetness, soot and breath (soot water/rain rates are per tick as they stand) ---
    public float wetnessDryRate = 1666.67f;
    public float wetnessDripChance = 0.12f;
    public float sootAccumulationRate = 0.003f;
    public float sootWaterWashRate = 0.02f;
    public float sootRainWashRate = 0.002f;
    public float sootNaturalDispersalRate = 160f;
    public int breathCycleTicks = 120;
    public int breathDurationTicks = 25;
    public float breathOpacity = 0.65f;
    public boolean breathOnlyInCold = true;
    public float waterDirtWashRate = 5000f;
    public float waterBloodWashRate = 5000f;
    public float rainDirtWashRate = 1667f;
    public float rainBloodWashRate = 1000f;

    // --- Frost ---
    public float frostFreezeSnowRate = 12000f;
    public float frostStormRate = 200f;
    public float frostMeltingWaterRate = 50000f;
    public float frostMeltingWarmRate = 5000f;
    public float frostMeltingNormalRate = 1000f;
    public float frostDripChance = 0.08f;

    // --- Integrations ---
    public boolean consumeSoap = false;
    public float createDirtWashRate = 0.04f;
    public float createBloodWashRate = 0.035f;
    public float createCharredWashRate = 0.05f;
    public float createWetnessFillRate = 0.06f;

    // Loaded on first use of get(); the holder class makes that happen exactly once.
    private static final class Holder {
        static final WeatheringConfig INSTANCE = load();
    }

    /**
     * Every caller shares this one instance, so field edits take effect at once; only save()
     * writes them to disk.
     */
    public static WeatheringConfig get() {
        return Holder.INSTANCE;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    // Gson builds the object through the no-arg constructor and sets only the fields present in
    // the file, so missing fields keep the defaults above.
    private static WeatheringConfig load() {
        Path file = path();
        if (Files.exists(file)) {
            // Malformed JSON makes Gson throw JsonSyntaxException, a JsonParseException, so a
            // broken file falls back to defaults as well.
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                WeatheringConfig loaded = GSON.fromJson(reader, WeatheringConfig.class);
                if (loaded != null) return loaded; // null for an empty file
            } catch (IOException | JsonParseException e) {
                WeatheringMod.LOGGER.warn("Could not read {}, using defaults: {}", file, e.toString());
            }
        }
        // Also reached when no file exists; the defaults are not written here, so the file first
        // appears on save().
        return new WeatheringConfig();
    }

    /**
     * Synchronized on the instance, so two saves of the shared config cannot write the file at
     * once.
     */
    public synchronized void save() {
        Path file = path();
        try {
            // Needed on a first run, when the config directory may not exist yet; it does nothing
            // if it already does.
            Files.createDirectories(file.getParent());
            // The writer truncates an existing file before Gson writes the full object.
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // A failed save is only logged; the edited values stay in memory for this session.
            WeatheringMod.LOGGER.warn("Could not save {}: {}", file, e.toString());
        }
    }
}
