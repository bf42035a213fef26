// Stand-in for Minecraft's Item (class_1792): an item kind, known by its registry id.
package net.minecraft;

public class class_1792 {
    public static final class_1792 AIR = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "air"), new class_1792());

    @Override public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
