// Stand-in for Minecraft's ZombieEntity (class_1642); a husk is a zombie of the husk type.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(class_1299<class_1642> type, class_1937 world) {
        super(type, world);
    }

    public class_1642(class_1937 world) {
        this(class_1299.field_6051, world);
    }
}
