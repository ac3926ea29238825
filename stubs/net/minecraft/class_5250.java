// Stand-in for Minecraft's MutableText (class_5250), so the mod runs without the game.
package net.minecraft;

public class class_5250 extends class_2561 {
    class_5250(String string) {
        super(string);
    }
}
