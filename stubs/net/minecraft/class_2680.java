// Stand-in for Minecraft's BlockState (class_2680), so the mod runs without the game.
package net.minecraft;

public record class_2680(class_2248 method_26204) {
    public boolean method_27852(class_2248 block) {
        return method_26204 == block;
    }

    public boolean method_26215() {
        return method_26204 == class_2246.AIR;
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return method_26204.hardness;
    }

    @Override
    public String toString() {
        return "minecraft:" + method_26204.id;
    }
}
