// Stand-in for Minecraft's Sprite (class_1058): a texture region, here just its texture id.
package net.minecraft;

import java.util.Objects;

public class class_1058 {
    private final class_2960 id;

    /** Host-only constructor. */
    public class_1058(class_2960 id) { this.id = Objects.requireNonNull(id); }

    public class_2960 getId() { return id; }

    @Override public boolean equals(Object o) { return o instanceof class_1058 s && id.equals(s.id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "Sprite[" + id + "]"; }
}
