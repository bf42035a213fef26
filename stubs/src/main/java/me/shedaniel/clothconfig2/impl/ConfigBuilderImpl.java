// Stand-in for Cloth Config's ConfigBuilderImpl (and its categories): collects what ConfigBuilder is given.
package me.shedaniel.clothconfig2.impl;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilderImpl implements ConfigBuilder {
    private class_437 parent;
    private class_2561 title = class_2561.method_43471("text.cloth-config.config");
    private Runnable savingRunnable;
    private final List<Category> categories = new ArrayList<>();

    @Override public ConfigBuilder setParentScreen(class_437 parent) { this.parent = parent; return this; }

    @Override public ConfigBuilder setTitle(class_2561 title) { this.title = title; return this; }

    @Override public ConfigBuilder setSavingRunnable(Runnable r) { this.savingRunnable = r; return this; }

    @Override public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder() { }; }

    @Override
    public ConfigCategory getOrCreateCategory(class_2561 categoryTitle) {
        for (Category c : categories) if (c.title.equals(categoryTitle)) return c;
        Category c = new Category(categoryTitle, new ArrayList<>());
        categories.add(c);
        return c;
    }

    @Override
    public ClothConfigScreen build() {
        List<ConfigCategory> built = new ArrayList<>();
        for (Category c : categories) built.add(new Category(c.title, List.copyOf(c.entries)));
        return new ClothConfigScreen(parent, title, built, savingRunnable);
    }

    private record Category(class_2561 title, List<AbstractConfigListEntry<?>> entries) implements ConfigCategory {
        @Override public class_2561 getTitle() { return title; }

        @Override public List<AbstractConfigListEntry<?>> getEntries() { return entries; }

        @Override public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) { entries.add(entry); return this; }
    }
}
