// Stand-in for Minecraft's BillboardParticle (class_3940): a particle drawn as a camera-facing quad.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    protected float field_17867; // scale

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
        field_17867 = 0.1f * ((float) Math.random() * 0.5f + 0.5f) * 2f;
    }

    /** Host-only. */
    public float scale() { return field_17867; }
}
