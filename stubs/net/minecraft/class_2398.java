// Stand-in for Minecraft's ParticleTypes (class_2398), so the mod runs without the game.
package net.minecraft;

public class class_2398 {
    /** A simple particle type: the crumbs at a block being broken. */
    public static final class_2960 field_11205 = class_2960.method_60655("minecraft", "particle_11205");
    public static final class_2960 field_11251 = class_2960.method_60655("minecraft", "smoke");
}
