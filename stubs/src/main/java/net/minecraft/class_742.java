// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player as the client sees it, with its skin.
package net.minecraft;

public class class_742 extends class_1657 {
    private class_8685 skinTextures;

    public class_742(class_638 world, String name, class_8685 skinTextures) {
        super(world, name);
        this.skinTextures = skinTextures;
    }

    public class_8685 method_52814() { return skinTextures; }
    public void setSkinTextures(class_8685 skinTextures) { this.skinTextures = skinTextures; }
}
