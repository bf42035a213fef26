// Stand-in for Minecraft's OverlayTexture (class_4608): the hurt/white-flash overlay coordinates.
package net.minecraft;

public class class_4608 {
    /** DEFAULT_UV: no overlay (u 0, v 10 packed as v << 16 | u). */
    public static final int field_21444 = 655360;

    private class_4608() {}
}
