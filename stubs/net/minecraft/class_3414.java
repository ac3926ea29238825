// Stand-in for Minecraft's SoundEvent (class_3414), so the mod runs without the game.
package net.minecraft;

public record class_3414(class_2960 id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
