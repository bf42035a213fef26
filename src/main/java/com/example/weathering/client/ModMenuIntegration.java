package com.example.weathering.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu entrypoint: opens the Cloth Config screen from the mod list.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // ConfigTest reaches this through ModMenu.openConfigScreen and expects a ClothConfigScreen
        // in return.
        return ClothConfigScreenHelper.createScreenFactory();
    }
}
