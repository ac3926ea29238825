// Stand-in for Minecraft's LivingEntity (class_1309), so the mod runs without the game.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final class_5132 attributes;

    /** As in the game, a living entity can't be created without its type's default attributes. */
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        attributes = FabricDefaultAttributeRegistry.get(type);
        if (attributes == null) throw new IllegalStateException("No default attributes for " + type);
    }

    /** For players, whose attributes the game itself supplies. */
    protected class_1309(class_1937 world) {
        super(null, world);
        attributes = null;
    }

    public double getAttributeValue(class_6880<class_2960> attribute) {
        // This throws for players here, but in the game players have attributes.
        return attributes.getValue(attribute);
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }
}
