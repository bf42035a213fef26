// Stand-in for ModMenu's ModMenuApi: what a mod's "modmenu" entrypoint provides.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return screen -> null;
    }
}
