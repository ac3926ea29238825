// Stand-in for Minecraft's PlayerManager (class_3324), so the mod runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** The online players, in the order they joined. */
    public List<class_3222> method_14571() {
        return players;
    }

    public void connect(class_3222 player) {
        players.add(player);
        player.method_37908().players.add(player);
    }
}
