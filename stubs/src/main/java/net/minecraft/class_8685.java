// Stand-in for Minecraft's SkinTextures (class_8685): a player's skin texture id and model.
package net.minecraft;

public record class_8685(class_2960 comp_1626, class_8685.class_7920 comp_1629) {
    /** Stand-in for SkinTextures.Model (class_8685.class_7920). */
    public enum class_7920 {
        field_41122,
        WIDE
    }
}
