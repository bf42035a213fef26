// Stand-in for Minecraft's BlockTags (class_3481): the block tags the game defines.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15466 = class_6862.of("sand");
    public static final class_6862<class_2248> field_15471 = class_6862.of("planks");
    /**
     * Named by its field name here, not by the game's tag name.
     */
    public static final class_6862<class_2248> field_15479 = class_6862.of("field_15479");
    public static final class_6862<class_2248> field_25806 = class_6862.of("base_stone_overworld");
    public static final class_6862<class_2248> field_25807 = class_6862.of("base_stone_nether");
    public static final class_6862<class_2248> field_29823 = class_6862.of("field_29823");
}
