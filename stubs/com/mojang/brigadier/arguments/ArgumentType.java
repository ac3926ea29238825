// Stand-in for Brigadier's ArgumentType, so the mod runs without Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** The value of one typed word, or a CommandSyntaxException when it is not one. */
    T parse(String word) throws CommandSyntaxException;
}
