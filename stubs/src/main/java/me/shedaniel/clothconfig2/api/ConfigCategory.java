// Stand-in for Cloth Config's ConfigCategory: one tab of the config screen.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import net.minecraft.class_2561;

public interface ConfigCategory {
    class_2561 getTitle();

    /** The entries in the order they were added. */
    List<AbstractConfigListEntry<?>> getEntries();

    ConfigCategory addEntry(AbstractConfigListEntry<?> entry);
}
