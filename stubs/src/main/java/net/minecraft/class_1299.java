// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public final class class_1299<T extends class_1297> {
    /**
     * The eye height is fixed, whereas the game's follows the pose.
     */
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", 1.62f);
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", 1.74f);
    public static final class_1299<class_1642> field_6071 = new class_1299<>("husk", 1.74f);
    public static final class_1299<class_1547> SKELETON = new class_1299<>("skeleton", 1.74f);

    private final String name;
    private final float eyeHeight;

    private class_1299(String name, float eyeHeight) {
        this.name = name;
        this.eyeHeight = eyeHeight;
    }

    public float eyeHeight() { return eyeHeight; }
    @Override public String toString() { return "minecraft:" + name; }
}
