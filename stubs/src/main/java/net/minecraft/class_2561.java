// Stand-in for Minecraft's Text (class_2561): a piece of text shown to the player.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** Text.literal: reads as the given string. */
    static class_5250 method_43470(String string) {
        return new class_5250(null, string);
    }

    /** Text.translatable: reads as the key's entry in the language files, or the key itself. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }
}
