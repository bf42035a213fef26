// Stand-in for Minecraft's DamageTypes (class_8111): the keys of the game's damage types.
package net.minecraft;

/**
 * Holds only seven of the game's damage type keys, and builds their registry key itself where the
 * game takes it from its registry-key list.
 */
public class class_8111 {
    public static final class_5321<class_2378<class_8110>> REGISTRY = class_5321.ofRegistry(class_2960.method_60655("minecraft", "damage_type"));
    public static final class_5321<class_8110> field_42342 = key("drown");
    public static final class_5321<class_8110> field_42343 = key("starve");
    public static final class_5321<class_8110> field_42349 = key("magic");
    public static final class_5321<class_8110> field_42354 = key("freeze");
    public static final class_5321<class_8110> GENERIC = key("generic");
    public static final class_5321<class_8110> MOB_ATTACK = key("mob_attack");
    public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");

    private static class_5321<class_8110> key(String name) {
        return class_5321.of(REGISTRY, class_2960.method_60655("minecraft", name));
    }
}
