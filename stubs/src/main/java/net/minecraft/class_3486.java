// Stand-in for Minecraft's FluidTags (class_3486).
package net.minecraft;

public class class_3486 {
    public static final class_6862<class_3610> field_15517 = class_6862.of("water");
}
