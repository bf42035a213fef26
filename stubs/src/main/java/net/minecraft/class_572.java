// Stand-in for Minecraft's BipedEntityModel (class_572): head, body, two arms and two legs.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;  // head
    public final class_630 field_3394;  // hat
    public final class_630 field_3391;  // body
    public final class_630 field_3401;  // right arm
    public final class_630 field_27433; // left arm
    public final class_630 field_3392;  // right leg
    public final class_630 field_3397;  // left leg

    /** Host-only: armWidth is 4 for the classic arms, 3 for slim ones. */
    protected class_572(float armWidth) {
        field_3398 = new class_630(-4, -8, -4, 8, 8, 8, 0, 0, 0);
        field_3394 = new class_630(-4, -8, -4, 8, 8, 8, 0, 0, 0);
        field_3391 = new class_630(-4, 0, -2, 8, 12, 4, 0, 0, 0);
        field_3401 = new class_630(1 - armWidth, -2, -2, armWidth, 12, 4, -5, 2, 0);
        field_27433 = new class_630(-1, -2, -2, armWidth, 12, 4, 5, 2, 0);
        field_3392 = new class_630(-2, 0, -2, 4, 12, 4, -1.9f, 12, 0);
        field_3397 = new class_630(-2, 0, -2, 4, 12, 4, 1.9f, 12, 0);
    }

    /**
     * Poses only the head, hat and swinging limbs, and ignores entity and animationProgress; the
     * game also sways the arms with animationProgress and adjusts for sneaking, riding, swimming
     * and held-item poses.
     */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float toRad = (float) (Math.PI / 180.0);
        field_3398.field_3675 = headYaw * toRad;
        field_3398.field_3654 = headPitch * toRad;
        field_3394.copyTransform(field_3398);
        float swing = limbAngle * 0.6662f;
        field_3401.field_3654 = (float) Math.cos(swing + Math.PI) * 2f * limbDistance * 0.5f;
        field_27433.field_3654 = (float) Math.cos(swing) * 2f * limbDistance * 0.5f;
        field_3401.field_3675 = field_3401.field_3674 = 0;
        field_27433.field_3675 = field_27433.field_3674 = 0;
        field_3392.field_3654 = (float) Math.cos(swing) * 1.4f * limbDistance;
        field_3397.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4f * limbDistance;
        field_3392.field_3675 = field_3392.field_3674 = 0;
        field_3397.field_3675 = field_3397.field_3674 = 0;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 part : new class_630[] {field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397}) {
            part.method_22699(matrices, vertices, light, overlay, color);
        }
    }
}
