// Stand-in for Minecraft's AbstractTexture (class_1044): a texture the texture manager loads.
package net.minecraft;

public abstract class class_1044 {
    public abstract void load();
}
