/*
 * Draws every CaveWatcherEntity with a class_572 model built from the renderer context, using one
 * fixed texture in the mod's namespace.
 */
package com.zennodor.client.renderer;

import com.zennodor.ZennoDor;
import com.zennodor.entity.CaveWatcherEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

/**
 * Client-side renderer for the Cave Watcher.
 */
@Environment(EnvType.CLIENT)
public class CaveWatcherRenderer
        extends class_927<CaveWatcherEntity, class_572<CaveWatcherEntity>> {

    private static final class_2960 TEXTURE =
            class_2960.method_60655(ZennoDor.MOD_ID, "textures/entity/cave_watcher.png");

    /**
     * The model is built once per renderer from layer field_27579, taken from ctx.
     */
    public CaveWatcherRenderer(class_5617.class_5618 ctx) {
        super(ctx,
                new class_572<>(
                        ctx.method_32167(class_5602.field_27579)),
                0.5f); // shadow radius
    }

    @Override
    public class_2960 method_3931(CaveWatcherEntity entity) {
        return TEXTURE;
    }
}
