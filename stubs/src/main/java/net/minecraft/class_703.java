// Stand-in for Minecraft's Particle (class_703): a short-lived moving point in a client world.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected double field_3874, field_3854, field_3871;   // x, y, z
    protected double field_3858, field_3838, field_3856;   // prevPosX, prevPosY, prevPosZ
    protected double field_3852, field_3869, field_3850;   // velocityX, velocityY, velocityZ
    protected int field_3866;                              // age
    protected int field_3847;                              // maxAge
    protected float field_3844;                            // gravityStrength
    protected float field_28786 = 0.98f;                   // velocityMultiplier
    protected float field_3861 = 1, field_3842 = 1, field_3859 = 1, field_3841 = 1; // red, green, blue, alpha
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        field_3874 = field_3858 = x;
        field_3854 = field_3838 = y;
        field_3871 = field_3856 = z;
        // Uses Math.random rather than the world's random, so lifetimes cannot be seeded.
        field_3847 = (int) (4 / (Math.random() * 0.9 + 0.1));
    }

    /** move, without collisions. */
    public void method_3069(double dx, double dy, double dz) {
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    /** tick. */
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
        } else {
            // Unlike the game's tick, nothing here slows a particle resting on the ground.
            field_3869 -= 0.04 * field_3844;
            method_3069(field_3852, field_3869, field_3850);
            field_3852 *= field_28786;
            field_3869 *= field_28786;
            field_3850 *= field_28786;
        }
    }

    /** markDead. */
    public void method_3085() { dead = true; }

    public abstract class_3999 method_18122();

    // Host-only readers.
    public boolean isAlive() { return !dead; }
    public double x() { return field_3874; }
    public double y() { return field_3854; }
    public double z() { return field_3871; }
    public float red() { return field_3861; }
    public float green() { return field_3842; }
    public float blue() { return field_3859; }
    public float alpha() { return field_3841; }
    public int age() { return field_3866; }
    public int maxAge() { return field_3847; }
}
