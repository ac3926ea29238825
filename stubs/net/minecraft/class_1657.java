// Stand-in for Minecraft's PlayerEntity (class_1657), so the mod runs without the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    /** Everything that reached this player: chat lines, action-bar lines and payloads. */
    public final List<String> received = new ArrayList<>();

    protected class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        received.add((overlay ? "action bar: " : "chat: ") + message.getString());
    }
}
