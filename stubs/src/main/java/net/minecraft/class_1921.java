// Stand-in for Minecraft's RenderLayer (class_1921): a named way of drawing a texture.
package net.minecraft;

import java.util.Objects;

public class class_1921 {
    public final String name;
    public final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = Objects.requireNonNull(name);
        this.texture = Objects.requireNonNull(texture);
    }

    /** getEntityTranslucent. */
    public static class_1921 method_23580(class_2960 texture) { return new class_1921("entity_translucent", texture); }

    /** getEyes. */
    public static class_1921 method_23026(class_2960 texture) { return new class_1921("eyes", texture); }

    /** Host-only: the solid layer the base skin is drawn with. */
    public static class_1921 entitySolid(class_2960 texture) { return new class_1921("entity_solid", texture); }

    @Override public boolean equals(Object o) {
        return o instanceof class_1921 other && name.equals(other.name) && texture.equals(other.texture);
    }
    @Override public int hashCode() { return name.hashCode() * 31 + texture.hashCode(); }
    @Override public String toString() { return name + "[" + texture + "]"; }
}
