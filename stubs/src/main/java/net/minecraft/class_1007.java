// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): players in the world, and their arms in first person.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(slim));
    }

    @Override public class_2960 getTexture(class_742 player) { return player.method_52814().comp_1626(); }

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4218(player);
        super.method_3936(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** setModelPose: the outer skin layers are shown again, as the player's skin options have them (all on here). */
    private void method_4218(class_742 player) {
        class_591<class_742> model = method_4038();
        model.field_3394.field_3665 = model.field_3483.field_3665 = model.field_3484.field_3665 = true;
        model.field_3486.field_3665 = model.field_3482.field_3665 = model.field_3479.field_3665 = true;
    }

    public void method_4220(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        method_23205(matrices, vertexConsumers, light, player, method_4038().field_3401, method_4038().field_3486);
    }

    public void method_4221(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player) {
        method_23205(matrices, vertexConsumers, light, player, method_4038().field_27433, method_4038().field_3484);
    }

    private void method_23205(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player, class_630 arm, class_630 sleeve) {
        method_4218(player);
        // The game also resets the model's swing progress, sneaking and leaning before posing it;
        // this stub sets only the angles and then the pitch of the arm and sleeve.
        method_4038().method_2819(player, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        arm.field_3654 = 0.0f;
        arm.method_22699(matrices, vertexConsumers.getBuffer(class_1921.entitySolid(getTexture(player))), light, class_4608.field_21444, -1);
        sleeve.field_3654 = 0.0f;
        sleeve.method_22699(matrices, vertexConsumers.getBuffer(class_1921.method_23580(getTexture(player))), light, class_4608.field_21444, -1);
    }
}
