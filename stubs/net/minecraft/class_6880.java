// Stand-in for Minecraft's RegistryEntry (class_6880), so the mod runs without the game.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** Stand-in for RegistryEntry.Reference. */
    record class_6883<T>(T comp_349) implements class_6880<T> {
    }
}
