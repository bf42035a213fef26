// Stand-in for Minecraft's ZombieEntityRenderer (class_3886).
package net.minecraft;

public class class_3886 extends class_922<class_1642, class_572<class_1642>> {
    public class_3886(class_5617.class_5618 context) {
        super(context, new class_572<>(4) {});
    }

    @Override public class_2960 getTexture(class_1642 zombie) {
        return class_2960.method_60655("minecraft", "textures/entity/zombie/zombie.png");
    }
}
