// Stand-in for Minecraft's SoundEvents (host stand-in, not the host): the vanilla sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(class_3414.method_47908(new class_2960("ui.button.click")));
    public static final class_3414 field_14981 = class_3414.method_47908(new class_2960("block.note_block.pling"));
}
