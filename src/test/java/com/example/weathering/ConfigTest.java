/*
 * Opens the mod's Cloth Config screen through ModMenu and checks its labels, that saving writes a
 * file a fresh load reads back, and that an out-of-range entry blocks saving. The screen is opened
 * anew for each test instance, while WeatheringConfig.get() returns one shared object, so a test
 * that edits it puts the defaults back and saves them.
 */
package com.example.weathering;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import com.terraformersmc.modmenu.ModMenu;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

/** Jobs 17 and 18: the config screen that ModMenu opens, and the file it saves. */
class ConfigTest {
    static {
        // Runs once when the class loads, before any field below opens the screen.
        new Game(); // the mod is started and its entrypoints handed to ModMenu
    }

    private final class_437 parent = new class_437(class_2561.method_43470("Mods"));
    private final ClothConfigScreen screen = (ClothConfigScreen) ModMenu.openConfigScreen("skin_weathering", parent);
    /**
     * The same file name that WeatheringConfig reads and writes, under the test game's directory.
     */
    private final Path file = Game.GAME_DIR.resolve("config/skin_weathering.json");

    @Test
    void modMenuOpensTheScreenWithItsLabelsFromTheLanguageFile() {
        assertEquals("Skin Weathering Settings", screen.getTitle().getString());
        assertEquals("General, Dirt, Blood, Wetness & Soot, Frost, Integrations",
                String.join(", ", screen.getCategories().stream().map(ConfigCategory::getTitle).map(class_2561::getString).toList()));
        assertEquals("Dirt Accumulation Rate", screen.entry("text.skin_weathering.option.dirtAccumulationRate").getLabel().getString());
        // Closing hands back the screen that opened it.
        assertSame(parent, screen.close());
    }

    @Test
    void savingWritesTheEditsThatAFreshLoadReadsBack() throws Exception {
        WeatheringConfig config = WeatheringConfig.get();
        try {
            screen.entry("text.skin_weathering.option.dirtAccumulationRate").setValue("5");
            screen.entry("text.skin_weathering.option.showBlood").setValue("false");
            assertTrue(screen.save());
            // load is private, so reflection calls it to read the file into a new object rather
            // than the already cached singleton.
            Method load = WeatheringConfig.class.getDeclaredMethod("load");
            load.setAccessible(true);
            WeatheringConfig fresh = (WeatheringConfig) load.invoke(null);
            assertEquals(5.0f, fresh.dirtAccumulationRate);
            assertFalse(fresh.showBlood);
            assertEquals(0xA60707, fresh.customBloodColor, "the untouched fields keep their values");
        } finally {
            // The singleton is reset to the defaults and saved, so later tests start from the
            // default file.
            config.dirtAccumulationRate = 2.0f;
            config.showBlood = true;
            config.save();
        }
    }

    @Test
    void aValueOutOfBoundsIsAnErrorAndNothingIsSaved() throws Exception {
        // With no file present, a save that fails can be checked by the file staying absent.
        Files.deleteIfExists(file);
        var rate = screen.entry("text.skin_weathering.option.dirtAccumulationRate");
        rate.setValue("2000");
        assertTrue(rate.getError().isPresent());
        assertFalse(screen.save());
        assertFalse(Files.exists(file));
        // The rejected edit never reaches the shared config, which keeps the default 2.0.
        assertEquals(2.0f, WeatheringConfig.get().dirtAccumulationRate);
        // Resetting the entry to its default, the same 2.0, clears the error.
        rate.resetToDefault();
        assertTrue(rate.getError().isEmpty());
    }
}
