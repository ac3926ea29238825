/*
 * Registers the Cave Watcher entity type and its spawn-egg item in static fields, so both are
 * created when the class is initialised. register() only logs, and calling it is what triggers
 * that initialisation.
 */
package com.zennodor.entity;

import com.zennodor.ZennoDor;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {

    /**
     * Built with CaveWatcherEntity::new as the factory and a size of 0.8 wide by 2.4 tall.
     */
    public static final class_1299<CaveWatcherEntity> CAVE_WATCHER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655(ZennoDor.MOD_ID, "cave_watcher"),
                    FabricEntityTypeBuilder.create(
                                    class_1311.field_6302,
                                    CaveWatcherEntity::new)
                            .dimensions(class_4048.method_18385(0.8f, 2.4f))
                            .build()
            );

    /**
     * Must stay below CAVE_WATCHER, because static fields initialise in order and the egg reads
     * that field when it is built.
     */
    public static final class_1792 CAVE_WATCHER_SPAWN_EGG =
            class_2378.method_10230(
                    class_7923.field_41178,
                    class_2960.method_60655(ZennoDor.MOD_ID, "cave_watcher_spawn_egg"),
                    new class_1826(
                            ModEntities.CAVE_WATCHER,
                            0x0A0A0A,
                            0x8B0000,
                            new class_1792.class_1793().method_7889(64)
                    )
            );

    public static void register() {
        ZennoDor.LOGGER.info("[ZennoDor] Registering entities...");
    }
}
