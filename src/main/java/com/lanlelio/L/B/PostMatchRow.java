package com.lanlelio.L.B;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;

/**
 * A row of PostMatchRowList. PostMatchRowList draws no row itself and nothing adds rows yet, so a row is left to draw itself.
 */
@Environment(EnvType.CLIENT)
public abstract class PostMatchRow extends class_350.class_351<PostMatchRow> {
}
