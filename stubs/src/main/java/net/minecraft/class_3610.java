// Stand-in for Minecraft's FluidState (class_3610): the fluid at a position, empty or water.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null);
    public static final class_3610 WATER = new class_3610(class_3486.field_15517);
    private final class_6862<class_3610> tag;

    private class_3610(class_6862<class_3610> tag) {
        this.tag = tag;
    }

    public boolean method_15767(class_6862<class_3610> tag) { return tag.equals(this.tag); }
    public boolean isEmpty() { return tag == null; }
}
