// Stand-in for Minecraft's LivingEntityRenderer (class_922): poses the model, draws it, then its features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model) {
        this.field_4737 = model;
    }

    @Override public M method_4038() { return field_4737; }

    @SuppressWarnings("unchecked")
    public void addFeature(class_3887<?, ?> feature) { features.add((class_3887<T, M>) feature); }

    public abstract class_2960 getTexture(T entity);

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
        float animationProgress = entity.field_6012 + tickDelta;
        double dx = entity.method_23317() - entity.field_6014, dz = entity.method_23321() - entity.field_5969;
        float limbDistance = Math.min(1.0f, (float) Math.sqrt(dx * dx + dz * dz) * 4.0f);
        float limbAngle = animationProgress * 0.6f * limbDistance;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f - bodyYaw));
        matrices.method_22905(-1.0f, -1.0f, 1.0f);
        matrices.method_46416(0.0f, -1.501f, 0.0f);
        // Unlike Minecraft, head yaw and pitch are always 0 here, limb swing comes from the
        // horizontal movement computed above, and the model is always drawn in the solid layer
        // with the default overlay and no hurt tint.
        this.field_4737.method_2819(entity, limbAngle, limbDistance, animationProgress, 0.0f, 0.0f);
        this.field_4737.method_2828(matrices, vertexConsumers.getBuffer(class_1921.entitySolid(getTexture(entity))), light, class_4608.field_21444, -1);
        for (class_3887<T, M> feature : features) {
            feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, 0.0f, 0.0f);
        }
        matrices.method_22909();
    }
}
