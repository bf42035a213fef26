// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public class class_3532 {
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** Interpolates between two angles the short way round. */
    public static float method_17821(float delta, float start, float end) {
        float difference = ((end - start) % 360.0f + 540.0f) % 360.0f - 180.0f;
        return start + delta * difference;
    }
}
