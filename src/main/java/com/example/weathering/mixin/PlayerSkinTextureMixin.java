package com.example.weathering.mixin;

import com.example.weathering.client.SkinColorCache;
import com.example.weathering.client.SkinTextureId;

import net.minecraft.class_1011;
import net.minecraft.class_1046;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands each loaded player skin image to SkinColorCache, so dirt and blood colours follow that
 * skin. The texture's own location is the fallback default skin, so the registered id is used.
 */
@Mixin(class_1046.class)
public class PlayerSkinTextureMixin implements SkinTextureId {

    @Unique
    private class_2960 skinWeatheringId;

    @Override
    public void skin_weathering$setId(class_2960 id) {
        this.skinWeatheringId = id;
    }

    /**
     * At HEAD, so the image is analysed before the original method body runs.
     */
    @Inject(method = "onTextureLoaded", at = @At("HEAD"))
    private void onTextureLoaded(class_1011 image, CallbackInfo ci) {
        // Still null if the texture never passed through registerTexture; such skins give no
        // colours.
        if (skinWeatheringId != null) {
            SkinColorCache.analyzeAndCache(skinWeatheringId, image);
        }
    }
}
