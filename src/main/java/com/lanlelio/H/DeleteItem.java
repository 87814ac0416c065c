/*
 * Holds the one DELETE instance, built at class load with 1 passed to method_7889. paletteEntries
 * appends it to each palette tab, and the search tab drops it by type.
 */
package com.lanlelio.H;

import net.minecraft.class_1792;

/**
 * The delete item of the crystal layout editor's palette: clicking it there deletes the stack held on the
 * cursor. Registered as lanlelio:delete by LanleLio.
 */
public class DeleteItem extends class_1792 {
    public static final DeleteItem DELETE = new DeleteItem(new class_1792.class_1793().method_7889(1));

    public DeleteItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
