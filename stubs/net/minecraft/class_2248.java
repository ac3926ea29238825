// Stand-in for Minecraft's Block (class_2248), so the mod runs without the game.
package net.minecraft;

public class class_2248 {
    final String id;
    final float hardness;
    private final class_2680 defaultState = new class_2680(this);

    class_2248(String id, float hardness) {
        this.id = id;
        this.hardness = hardness;
    }

    public String method_9539() {
        return "block.minecraft." + id;
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
