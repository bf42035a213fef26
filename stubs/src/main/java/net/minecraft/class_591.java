// Stand-in for Minecraft's PlayerEntityModel (class_591): a biped with sleeves, pants and jacket.
package net.minecraft;

/**
 * Lacks the ear and cloak parts of the game's player model, and its slim arms keep the classic
 * pivot height of 2 where the game pivots them at 2.5.
 */
public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484; // left sleeve
    public final class_630 field_3486; // right sleeve
    public final class_630 field_3482; // left pants
    public final class_630 field_3479; // right pants
    public final class_630 field_3483; // jacket

    public class_591(boolean slim) {
        super(slim ? 3 : 4);
        float w = slim ? 3 : 4;
        field_3484 = new class_630(-1, -2, -2, w, 12, 4, 5, 2, 0);
        field_3486 = new class_630(1 - w, -2, -2, w, 12, 4, -5, 2, 0);
        field_3482 = new class_630(-2, 0, -2, 4, 12, 4, 1.9f, 12, 0);
        field_3479 = new class_630(-2, 0, -2, 4, 12, 4, -1.9f, 12, 0);
        field_3483 = new class_630(-4, 0, -2, 8, 12, 4, 0, 0, 0);
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        field_3482.copyTransform(field_3397);
        field_3479.copyTransform(field_3392);
        field_3484.copyTransform(field_27433);
        field_3486.copyTransform(field_3401);
        field_3483.copyTransform(field_3391);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        super.method_2828(matrices, vertices, light, overlay, color);
        for (class_630 part : new class_630[] {field_3484, field_3486, field_3482, field_3479, field_3483}) {
            part.method_22699(matrices, vertices, light, overlay, color);
        }
    }
}
