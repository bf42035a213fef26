// Stand-in for Minecraft's Blocks (class_2246): the blocks the game and its tests use.
package net.minecraft;

public class class_2246 {
    /**
     * Each block here carries a fixed set of tags, while in Minecraft block tags come from loaded
     * data.
     */
    public static final class_2248 AIR = new class_2248("block.minecraft.air");
    public static final class_2248 field_10102 = new class_2248("block.minecraft.sand", class_3481.field_15466);
    public static final class_2248 field_10255 = new class_2248("block.minecraft.gravel");
    public static final class_2248 field_10491 = new class_2248("block.minecraft.snow_block", class_3481.field_29823);
    public static final class_2248 field_10566 = new class_2248("block.minecraft.dirt");
    public static final class_2248 STONE = new class_2248("block.minecraft.stone", class_3481.field_25806);
    public static final class_2248 GRASS_BLOCK = new class_2248("block.minecraft.grass_block");
    public static final class_2248 OAK_PLANKS = new class_2248("block.minecraft.oak_planks", class_3481.field_15471);
    public static final class_2248 WATER = new class_2248("block.minecraft.water");
}
