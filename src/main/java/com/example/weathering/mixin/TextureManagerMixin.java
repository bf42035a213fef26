package com.example.weathering.mixin;

import com.example.weathering.client.SkinTextureId;

import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_1060;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells a player skin texture the id it is registered under before it loads, since SkinColorCache
 * is keyed by that id (the player's skin textures give it to the renderers).
 */
@Mixin(class_1060.class)
public class TextureManagerMixin {

    /**
     * Injected at HEAD so the id is set before anything the original body does with the texture.
     */
    @Inject(method = "registerTexture", at = @At("HEAD"))
    private void onRegisterTexture(class_2960 id, class_1044 texture, CallbackInfo ci) {
        // Only textures carrying PlayerSkinTextureMixin implement this; other textures pass
        // unchanged. A second registration replaces the id.
        if (texture instanceof SkinTextureId skin) {
            skin.skin_weathering$setId(id);
        }
    }
}
