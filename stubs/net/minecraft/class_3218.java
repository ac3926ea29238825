// Stand-in for Minecraft's ServerWorld (class_3218), so the mod runs without the game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(server, false);
    }

    /**
     * Returns count; the game returns the players it reached.
     */
    public int method_14199(class_2960 particle, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        events.add("particles " + particle + " x" + count + " at " + x + " " + y + " " + z);
        return count;
    }
}
