// Stand-in for Minecraft's EntityModel (class_583): poses and draws a model for an entity.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    /** setAngles. */
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);

    /** render; color is packed ARGB. */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);
}
