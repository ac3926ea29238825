// Stand-in for Brigadier's CommandSyntaxException, so the mod runs without Brigadier.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
