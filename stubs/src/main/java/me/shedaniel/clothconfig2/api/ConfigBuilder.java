// Stand-in for Cloth Config's ConfigBuilder: assembles a config screen from categories of entries.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.ConfigBuilderImpl;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public interface ConfigBuilder {
    static ConfigBuilder create() {
        return new ConfigBuilderImpl();
    }

    ConfigBuilder setParentScreen(class_437 parent);
    ConfigBuilder setTitle(class_2561 title);

    /** The category with this title, created at the end of the tab list the first time. */
    ConfigCategory getOrCreateCategory(class_2561 title);

    ConfigEntryBuilder entryBuilder();

    /** Runs once after every entry's save consumer when the screen saves. */
    ConfigBuilder setSavingRunnable(Runnable savingRunnable);

    /** The screen, holding the categories and entries added so far. */
    class_437 build();
}
