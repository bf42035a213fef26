// Stand-in for Minecraft's HuskEntityRenderer (class_912): a zombie renderer with the husk's texture.
package net.minecraft;

public class class_912 extends class_3886 {
    public class_912(class_5617.class_5618 context) {
        super(context);
    }

    @Override public class_2960 getTexture(class_1642 husk) {
        return class_2960.method_60655("minecraft", "textures/entity/zombie/husk.png");
    }
}
