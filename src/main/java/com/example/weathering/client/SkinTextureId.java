package com.example.weathering.client;

import net.minecraft.class_2960;

/**
 * Carries the id a player skin texture is registered under, which the texture itself does not
 * know; added to the game's skin texture by a mixin.
 */
public interface SkinTextureId {
    /**
     * The skin_weathering$ prefix keeps the name from clashing with methods on the target class.
     */
    void skin_weathering$setId(class_2960 id);
}
