// Stand-in for Cloth Config's ClothConfigScreen: the built screen a user edits, saves and closes.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public class_437 getParent() { return parent; }

    /** The tabs, in the order they were created. */
    public List<ConfigCategory> getCategories() { return categories; }

    /** The entry whose label has this translation key. */
    public AbstractConfigListEntry<?> entry(String key) {
        for (ConfigCategory c : categories)
            for (AbstractConfigListEntry<?> e : c.getEntries()) if (key.equals(e.getKey())) return e;
        throw new IllegalArgumentException("No entry labelled " + key);
    }

    /** The save button: refused while any entry shows an error; else every save consumer, then the saving runnable. */
    public boolean save() {
        for (ConfigCategory c : categories)
            for (AbstractConfigListEntry<?> e : c.getEntries()) if (e.getError().isPresent()) return false;
        for (ConfigCategory c : categories) c.getEntries().forEach(AbstractConfigListEntry::save);
        if (savingRunnable != null) savingRunnable.run();
        return true;
    }

    /** Leaves the screen without saving: back to the screen that opened it. */
    public class_437 close() { return parent; }
}
