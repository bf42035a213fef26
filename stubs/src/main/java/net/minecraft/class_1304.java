// Stand-in for Minecraft's EquipmentSlot (class_1304).
package net.minecraft;

public enum class_1304 {
    MAINHAND,
    OFFHAND,
    field_6166,
    field_6172,
    field_6174,
    field_6169
}
