// Stand-in for Minecraft's Registries (class_7923): the game's static registries.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new SimpleRegistry<>(class_7924.ITEM);
    public static final class_2378<class_2396<?>> field_41180 = new SimpleRegistry<>(class_7924.PARTICLE_TYPE);
}
