// Stand-in for Minecraft's DrawContext (class_332), so the mod runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Keeps each draw call with its coordinates and colours (#AARRGGBB). */
public class class_332 {
    public final List<String> calls = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
        calls.add(String.format("fillGradient %d %d %d %d #%08X #%08X", startX, startY, endX, endY, colorStart, colorEnd));
    }
}
