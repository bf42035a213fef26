// Stand-in for the ModMenu mod itself: the registered "modmenu" entrypoints and their config screens.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_437;

public final class ModMenu {
    private static final Map<String, ModMenuApi> APIS = new LinkedHashMap<>();

    private ModMenu() {
    }

    public static void register(String modId, ModMenuApi api) {
        APIS.put(modId, api);
    }

    /** The mod's config screen opened from parent, or null when the mod offers none. */
    public static class_437 openConfigScreen(String modId, class_437 parent) {
        ModMenuApi api = APIS.get(modId);
        ConfigScreenFactory<?> factory = api == null ? null : api.getModConfigScreenFactory();
        return factory == null ? null : factory.create(parent);
    }
}
