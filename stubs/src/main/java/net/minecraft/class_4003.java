// Stand-in for Minecraft's SpriteBillboardParticle (class_4003): a billboard showing one sprite.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) { super(world, x, y, z); }

    /** setSpriteForAge. */
    public void method_18142(class_4002 spriteProvider) {
        if (isAlive()) sprite = spriteProvider.getSprite(field_3866, field_3847);
    }

    /** Host-only. */
    public class_1058 sprite() { return sprite; }
}
