// Stand-in for Minecraft's Biome (class_1959): its temperature and the biomes the stand-in world knows.
package net.minecraft;

public class class_1959 {
    public static final SimpleRegistry<class_1959> BIOMES = new SimpleRegistry<>(class_7924.field_41236);
    public static final class_1959 PLAINS = register("plains", 0.8f);
    public static final class_1959 DESERT = register("desert", 2.0f);
    public static final class_1959 SWAMP = register("swamp", 0.8f);
    public static final class_1959 MANGROVE_SWAMP = register("mangrove_swamp", 0.8f);
    public static final class_1959 JUNGLE = register("jungle", 0.95f);
    public static final class_1959 BADLANDS = register("badlands", 2.0f);
    public static final class_1959 BEACH = register("beach", 0.8f);
    public static final class_1959 TAIGA = register("taiga", 0.25f);
    public static final class_1959 SNOWY_PLAINS = register("snowy_plains", 0.0f);
    public static final class_1959 FROZEN_PEAKS = register("frozen_peaks", -0.7f);

    private final float temperature;

    public class_1959(float temperature) {
        this.temperature = temperature;
    }

    private static class_1959 register(String name, float temperature) {
        return BIOMES.add(class_2960.method_60655("minecraft", name), new class_1959(temperature));
    }

    public float method_8712() { return temperature; }

    /** Cold where the temperature, cooling with height above y 80, falls below 0.15. */
    public boolean method_33599(class_2338 pos) {
        // The game adds a position-based noise term to the height above 80 before cooling; this
        // stub leaves it out, so equal heights always cool alike.
        float temperature = this.temperature - Math.max(0, pos.method_10264() - 80) * 0.05f / 40.0f;
        return temperature < 0.15f;
    }
}
