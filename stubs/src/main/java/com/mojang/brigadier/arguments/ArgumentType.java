// Stand-in for Brigadier's ArgumentType: turns one word of a command line into a typed value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * This takes one whole word, where Brigadier's parse reads from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
