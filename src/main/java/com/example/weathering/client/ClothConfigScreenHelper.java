/*
 * Builds the ModMenu settings screen for the weathering options with Cloth Config. Each
 * WeatheringConfig field becomes a toggle, colour, float or int entry under one of six category
 * tabs. All work happens inside the returned lambda, so every opening reads the config's current
 * values afresh and builds a new screen whose parent is the screen the caller passes in. Every
 * entry has a save consumer that writes the edited value back into the same config object, and the
 * saving runnable then persists that object through config.save. Numeric entries with a min and
 * max block saving while out of range; the rest accept any number the field parses.
 */
package com.example.weathering.client;

import com.example.weathering.WeatheringConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

/**
 * Provides the Cloth Config GUI for ModMenu integration.
 */
public class ClothConfigScreenHelper {

    /**
     * Creates a {@link ConfigScreenFactory} backed by Cloth Config.
     *
     * @return ModMenu config-screen factory
     */
    public static ConfigScreenFactory<?> createScreenFactory() {
        // The lambda is the factory's create method and runs on every opening. Nothing is cached
        // between screens; the only state they share is the config object fetched below.
        return parent -> {
            // Cloth returns to the parent screen when this one closes, whether the user saves or
            // cancels. The title, like every label below, is built by passing a key to
            // class_2561.method_43471.
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43471("text.skin_weathering.title"));

            // One entry builder makes every entry. Entries appear inside a category in the order
            // they are added, so moving an addEntry call reorders the screen.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            // The config is fetched once per opening. Initial field values are read from this
            // instance now, and each save consumer later writes into this same instance, which
            // config.save then persists.
            WeatheringConfig config = WeatheringConfig.get();

            // --- Category: General ---
            ConfigCategory catGeneral = builder.getOrCreateCategory(
                    class_2561.method_43471("text.skin_weathering.category.general"));
            // Each entry starts from the current config value, not from its default;
            // setDefaultValue only feeds Cloth's reset button, so a false loaded from disk still
            // shows false. The tooltip key is the option key plus ".tooltip", a pattern only some
            // entries here follow.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showFirstPersonParticles"), config.showFirstPersonParticles)
                    .setDefaultValue(true).setTooltip(class_2561.method_43471("text.skin_weathering.option.showFirstPersonParticles.tooltip"))
                    .setSaveConsumer(newValue -> config.showFirstPersonParticles = newValue).build());
            // Save consumers run only when the user saves. Flipping the toggle and then cancelling
            // leaves config.showDirt unchanged, because nothing is written on click.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showDirt"), config.showDirt)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.showDirt = newValue).build());
            // This entry follows the same pattern with no tooltip: reset restores true, and save
            // writes the field.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showBlood"), config.showBlood)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.showBlood = newValue).build());
            // This is a plain toggle; its save consumer assigns the boxed Boolean straight to the
            // field.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showWetness"), config.showWetness)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.showWetness = newValue).build());
            // This toggle also resets to true and is written only on save.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showCharred"), config.showCharred)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.showCharred = newValue).build());
            // This toggle has no tooltip and a default of true, like the two above.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.showFrost"), config.showFrost)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.showFrost = newValue).build());
            // This toggle is written to config.enableShaking only when the screen is saved.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.enableShaking"), config.enableShaking)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.enableShaking = newValue).build());
            // This entry has a tooltip. Reset restores true no matter what value was loaded.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.useAdaptiveDirt"), config.useAdaptiveDirt)
                    .setDefaultValue(true).setTooltip(class_2561.method_43471("text.skin_weathering.option.useAdaptiveDirt.tooltip"))
                    .setSaveConsumer(newValue -> config.useAdaptiveDirt = newValue).build());
            // This entry mirrors the adaptive dirt toggle above, with its own tooltip key.
            catGeneral.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.useAdaptiveBlood"), config.useAdaptiveBlood)
                    .setDefaultValue(true).setTooltip(class_2561.method_43471("text.skin_weathering.option.useAdaptiveBlood.tooltip"))
                    .setSaveConsumer(newValue -> config.useAdaptiveBlood = newValue).build());
            // The colour field holds the colour as a packed int taken from
            // config.customBloodColor; reset restores 0xA60707. The consumer stores whatever int
            // Cloth returns on save.
            catGeneral.addEntry(entryBuilder.startColorField(
                            class_2561.method_43471("text.skin_weathering.option.customBloodColor"), config.customBloodColor)
                    .setDefaultValue(0xA60707)
                    .setSaveConsumer(newValue -> config.customBloodColor = newValue).build());

            // --- Category: Dirt ---
            ConfigCategory catDirt = builder.getOrCreateCategory(
                    class_2561.method_43471("text.skin_weathering.category.dirt"));
            // getOrCreateCategory returns the existing category for a repeated key, or else a new
            // one. Tabs appear in creation order, so Dirt follows General.
            catDirt.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.sequentialDirt"), config.sequentialDirt)
                    .setDefaultValue(true).setTooltip(class_2561.method_43471("text.skin_weathering.option.sequentialDirt.tooltip"))
                    .setSaveConsumer(newValue -> config.sequentialDirt = newValue).build());
            // This toggle has a tooltip and defaults to true, like sequentialDirt above it.
            catDirt.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.enableLayering"), config.enableLayering)
                    .setDefaultValue(true).setTooltip(class_2561.method_43471("text.skin_weathering.option.enableLayering.tooltip"))
                    .setSaveConsumer(newValue -> config.enableLayering = newValue).build());
            // The field is bounded to 0–1000. Typing 1200 marks it as an error, and Cloth keeps
            // saving disabled until the value is back in range, so an out-of-range number never
            // reaches the save consumer.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtAccumulationRate"), config.dirtAccumulationRate)
                    .setDefaultValue(2.0f).setMin(0f).setMax(1000f)
                    .setSaveConsumer(newValue -> config.dirtAccumulationRate = newValue).build());
            // There is no setMin or setMax, so any parsed number, including zero or a negative, is
            // saved as entered. The same holds for every unbounded float and int field below.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtBaseRate"), config.dirtBaseRate)
                    .setDefaultValue(83.33f)
                    .setSaveConsumer(newValue -> config.dirtBaseRate = newValue).build());
            // This field is unbounded; reset restores 166.66f.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtMudClayRate"), config.dirtMudClayRate)
                    .setDefaultValue(166.66f)
                    .setSaveConsumer(newValue -> config.dirtMudClayRate = newValue).build());
            // This field is unbounded; reset restores 119.05f.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtSandRate"), config.dirtSandRate)
                    .setDefaultValue(119.05f)
                    .setSaveConsumer(newValue -> config.dirtSandRate = newValue).build());
            // This field is unbounded; reset restores 64.1f.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtStoneDustRate"), config.dirtStoneDustRate)
                    .setDefaultValue(64.1f)
                    .setSaveConsumer(newValue -> config.dirtStoneDustRate = newValue).build());
            // This field is unbounded and shares its reset value of 83.33f with dirtBaseRate, but
            // the two are stored and saved separately.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtSnowIceRate"), config.dirtSnowIceRate)
                    .setDefaultValue(83.33f)
                    .setSaveConsumer(newValue -> config.dirtSnowIceRate = newValue).build());
            // The minimum is 1 rather than 0, so an entry such as 0.5 is rejected. The allowed
            // span is 1–100, with reset at 1.5.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtSprintingMultiplier"), config.dirtSprintingMultiplier)
                    .setDefaultValue(1.5f).setMin(1f).setMax(100f)
                    .setSaveConsumer(newValue -> config.dirtSprintingMultiplier = newValue).build());
            // This field is unbounded; its reset value of 10000f is far above the other dirt rates
            // in this tab.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.carpetCleaningRate"), config.carpetCleaningRate)
                    .setDefaultValue(10000f)
                    .setSaveConsumer(newValue -> config.carpetCleaningRate = newValue).build());
            // The field is kept within 0–1, the range every drip chance field on this screen uses;
            // both 0 and 1 are accepted.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.dirtDripChance"), config.dirtDripChance)
                    .setDefaultValue(0.1f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.dirtDripChance = newValue).build());
            // This toggle defaults to true; the level field below is shown and saved whether or
            // not this toggle is on.
            catDirt.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.swampZombiesSpawnDirty"), config.swampZombiesSpawnDirty)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.swampZombiesSpawnDirty = newValue).build());
            // The field is bounded to 0–1 and its default of 1.0 sits at the upper bound, so reset
            // sets the maximum.
            catDirt.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.swampZombiesSpawnDirtLevel"), config.swampZombiesSpawnDirtLevel)
                    .setDefaultValue(1.0f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.swampZombiesSpawnDirtLevel = newValue).build());

            // --- Category: Blood ---
            ConfigCategory catBlood = builder.getOrCreateCategory(
                    class_2561.method_43471("text.skin_weathering.category.blood"));
            // The field spans 0–100 with a default of 1.5; unlike the sprint multiplier, its
            // minimum is 0, so 0 is a valid entry.
            catBlood.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.bloodDamageMultiplier"), config.bloodDamageMultiplier)
                    .setDefaultValue(1.5f).setMin(0f).setMax(100f)
                    .setSaveConsumer(newValue -> config.bloodDamageMultiplier = newValue).build());
            // The field is bounded to 0–1; reset restores 0.33.
            catBlood.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.zombieBloodAccumulationMultiplier"), config.zombieBloodAccumulationMultiplier)
                    .setDefaultValue(0.33f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.zombieBloodAccumulationMultiplier = newValue).build());
            // This toggle defaults to true and is saved like the others.
            catBlood.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.skeletonImmunity"), config.skeletonImmunity)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.skeletonImmunity = newValue).build());
            // The field is bounded to 0–1; reset restores 0.3.
            catBlood.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.lowHpBleedingThreshold"), config.lowHpBleedingThreshold)
                    .setDefaultValue(0.3f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.lowHpBleedingThreshold = newValue).build());
            // The field is bounded to 0–1; reset restores 0.08.
            catBlood.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.bloodDripChanceNormal"), config.bloodDripChanceNormal)
                    .setDefaultValue(0.08f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.bloodDripChanceNormal = newValue).build());
            // This field's default of 0.04 is below the normal chance of 0.08, but each field is
            // bounded on its own to 0–1, and nothing keeps one relative to the other.
            catBlood.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.bloodDripChanceLowHp"), config.bloodDripChanceLowHp)
                    .setDefaultValue(0.04f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.bloodDripChanceLowHp = newValue).build());

            // --- Category: Wetness & Soot ---
            ConfigCategory catWetSoot = builder.getOrCreateCategory(
                    class_2561.method_43471("text.skin_weathering.category.wetness_soot"));
            // This is the first entry of the Wetness & Soot tab; it is unbounded, with a reset
            // value of 1666.67f.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.wetnessDryRate"), config.wetnessDryRate)
                    .setDefaultValue(1666.67f)
                    .setSaveConsumer(newValue -> config.wetnessDryRate = newValue).build());
            // The field is bounded to 0–1; reset restores 0.12.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.wetnessDripChance"), config.wetnessDripChance)
                    .setDefaultValue(0.12f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.wetnessDripChance = newValue).build());
            // This field is unbounded; reset restores 0.003f.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.sootAccumulationRate"), config.sootAccumulationRate)
                    .setDefaultValue(0.003f)
                    .setSaveConsumer(newValue -> config.sootAccumulationRate = newValue).build());
            // This field is unbounded; reset restores 0.02f.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.sootWaterWashRate"), config.sootWaterWashRate)
                    .setDefaultValue(0.02f)
                    .setSaveConsumer(newValue -> config.sootWaterWashRate = newValue).build());
            // This field is unbounded; reset restores 0.002f, one tenth of the water wash default
            // above.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.sootRainWashRate"), config.sootRainWashRate)
                    .setDefaultValue(0.002f)
                    .setSaveConsumer(newValue -> config.sootRainWashRate = newValue).build());
            // This field is unbounded; reset restores 160f.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.sootNaturalDispersalRate"), config.sootNaturalDispersalRate)
                    .setDefaultValue(160f)
                    .setSaveConsumer(newValue -> config.sootNaturalDispersalRate = newValue).build());
            // startIntField reads and saves an int. The field is unbounded, so 0 or negative tick
            // counts are stored as typed.
            catWetSoot.addEntry(entryBuilder.startIntField(
                            class_2561.method_43471("text.skin_weathering.option.breathCycleTicks"), config.breathCycleTicks)
                    .setDefaultValue(120)
                    .setSaveConsumer(newValue -> config.breathCycleTicks = newValue).build());
            // This int field is also unbounded. Nothing checks it against breathCycleTicks, so a
            // duration longer than the cycle is accepted.
            catWetSoot.addEntry(entryBuilder.startIntField(
                            class_2561.method_43471("text.skin_weathering.option.breathDurationTicks"), config.breathDurationTicks)
                    .setDefaultValue(25)
                    .setSaveConsumer(newValue -> config.breathDurationTicks = newValue).build());
            // The field is bounded to 0–1; reset restores 0.65.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.breathOpacity"), config.breathOpacity)
                    .setDefaultValue(0.65f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.breathOpacity = newValue).build());
            // This toggle defaults to true and is saved like the others.
            catWetSoot.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.breathOnlyInCold"), config.breathOnlyInCold)
                    .setDefaultValue(true).setSaveConsumer(newValue -> config.breathOnlyInCold = newValue).build());

            // Water and rain washing rates
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.waterDirtWashRate"), config.waterDirtWashRate)
                    .setDefaultValue(5000f)
                    .setSaveConsumer(newValue -> config.waterDirtWashRate = newValue).build());
            // This field has its own value even though its default of 5000f matches the water dirt
            // rate; changing one leaves the other alone.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.waterBloodWashRate"), config.waterBloodWashRate)
                    .setDefaultValue(5000f)
                    .setSaveConsumer(newValue -> config.waterBloodWashRate = newValue).build());
            // This field is unbounded; reset restores 1667f.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.rainDirtWashRate"), config.rainDirtWashRate)
                    .setDefaultValue(1667f)
                    .setSaveConsumer(newValue -> config.rainDirtWashRate = newValue).build());
            // This field is unbounded; reset restores 1000f, lower than the rain dirt default.
            catWetSoot.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.rainBloodWashRate"), config.rainBloodWashRate)
                    .setDefaultValue(1000f)
                    .setSaveConsumer(newValue -> config.rainBloodWashRate = newValue).build());

            // --- Category: Frost ---
            ConfigCategory catFrost = builder.getOrCreateCategory(
                    class_2561.method_43471("text.skin_weathering.category.frost"));
            // This is the first entry of the Frost tab; it is unbounded, with a reset value of
            // 12000f.
            catFrost.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.frostFreezeSnowRate"), config.frostFreezeSnowRate)
                    .setDefaultValue(12000f)
                    .setSaveConsumer(newValue -> config.frostFreezeSnowRate = newValue).build());
            // This field is unbounded; reset restores 200f.
            catFrost.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.frostStormRate"), config.frostStormRate)
                    .setDefaultValue(200f)
                    .setSaveConsumer(newValue -> config.frostStormRate = newValue).build());
            // This field is unbounded; reset restores 50000f, the largest default on the screen.
            catFrost.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.frostMeltingWaterRate"), config.frostMeltingWaterRate)
                    .setDefaultValue(50000f)
                    .setSaveConsumer(newValue -> config.frostMeltingWaterRate = newValue).build());
            // This field is unbounded; reset restores 5000f.
            catFrost.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.frostMeltingWarmRate"), config.frostMeltingWarmRate)
                    .setDefaultValue(5000f)
                    .setSaveConsumer(newValue -> config.frostMeltingWarmRate = newValue).build());
            // This field is unbounded; reset restores 1000f.
            catFrost.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.frostMeltingNormalRate"), config.frostMeltingNormalRate)
                    .setDefaultValue(1000f)
                    .setSaveConsumer(newValue -> config.frostMeltingNormalRate = newValue).build());
            // The field is bounded to 0–1; reset restores 0.08.
            catFrost.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.frostDripChance"), config.frostDripChance)
                    .setDefaultValue(0.08f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.frostDripChance = newValue).build());

            // --- Category: Integrations ---
            ConfigCategory catMods = builder.getOrCreateCategory(
                    class_2561.method_43471("text.skin_weathering.category.integrations"));
            // This is the only toggle on the screen whose default is false, so reset turns it off.
            catMods.addEntry(entryBuilder.startBooleanToggle(
                            class_2561.method_43471("text.skin_weathering.option.consumeSoap"), config.consumeSoap)
                    .setDefaultValue(false).setSaveConsumer(newValue -> config.consumeSoap = newValue).build());
            // The Integrations wash rates are bounded to 0–1, unlike the unbounded water and rain
            // wash rates in the previous tab.
            catMods.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.createDirtWashRate"), config.createDirtWashRate)
                    .setDefaultValue(0.04f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.createDirtWashRate = newValue).build());
            // The field is bounded to 0–1; reset restores 0.035.
            catMods.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.createBloodWashRate"), config.createBloodWashRate)
                    .setDefaultValue(0.035f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.createBloodWashRate = newValue).build());
            // The field is bounded to 0–1; reset restores 0.05.
            catMods.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.createCharredWashRate"), config.createCharredWashRate)
                    .setDefaultValue(0.05f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.createCharredWashRate = newValue).build());
            // The field is bounded to 0–1; reset restores 0.06.
            catMods.addEntry(entryBuilder.startFloatField(
                            class_2561.method_43471("text.skin_weathering.option.createWetnessFillRate"), config.createWetnessFillRate)
                    .setDefaultValue(0.06f).setMin(0f).setMax(1f)
                    .setSaveConsumer(newValue -> config.createWetnessFillRate = newValue).build());

            // Cloth runs this once, after every save consumer has written its value, so
            // config.save persists the edited state; it does not run when the user cancels.
            builder.setSavingRunnable(config::save);
            // Each call returns a newly built screen.
            return builder.build();
        };
    }
}
