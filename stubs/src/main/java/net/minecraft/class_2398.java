// Stand-in for Minecraft's ParticleTypes (class_2398), registered under their ids.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11202 = simple("splash");
    public static final class_2400 field_11204 = simple("cloud");
    public static final class_2396<class_2388> field_11206 = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", "falling_dust"), new class_2396<>());
    /**
     * In this stub the id path is the field name itself, not the name the game registers this type
     * under.
     */
    public static final class_2400 field_11213 = simple("field_11213");
    public static final class_2400 field_11232 = simple("dripping_water");
    public static final class_2400 field_11247 = simple("bubble");
    public static final class_2400 field_18306 = simple("falling_water");
    public static final class_2400 field_28013 = simple("snowflake");
    public static final class_2400 field_28479 = simple("field_28479");

    private static class_2400 simple(String name) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", name), new class_2400());
    }
}
