// Stand-in for Minecraft's ModelPart (class_630), so the mod runs without the game.
package net.minecraft;

/** A model part, baked from its layer. */
public record class_630(class_5601 layer) {
}
