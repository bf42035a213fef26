// Stand-in for Minecraft's AbstractSkeletonEntity (class_1547).
package net.minecraft;

public class class_1547 extends class_1309 {
    public class_1547(class_1937 world) {
        super(class_1299.SKELETON, world);
    }
}
