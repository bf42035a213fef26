// Stand-in for Minecraft's SynchronousResourceReloader (class_4013): reloads in one step on the game thread.
package net.minecraft;

public interface class_4013 {
    void method_14491(class_3300 manager);
}
