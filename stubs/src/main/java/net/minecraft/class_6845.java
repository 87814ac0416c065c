// Stand-in for Minecraft's SimpleNbtScanner (host stand-in, not the host): an NbtScanner that enters
// everything and goes on by default.
package net.minecraft;

public interface class_6845 extends class_6836 {
    @Override
    default class_6838 method_39862(String value) {
        return class_6838.field_36253;
    }

    @Override
    default class_6838 method_39860(int value) {
        return class_6838.field_36253;
    }

    @Override
    default class_6838 method_39861(long value) {
        return class_6838.field_36253;
    }

    @Override
    default class_6838 method_39868(int[] value) {
        return class_6838.field_36253;
    }

    @Override
    default class_6838 method_39864(class_4614<?> entryType, int length) {
        return class_6838.field_36253;
    }

    @Override
    default class_6837 method_39872(class_4614<?> type, int index) {
        return class_6837.field_36248;
    }

    @Override
    default class_6837 method_39863(class_4614<?> type) {
        return class_6837.field_36248;
    }

    @Override
    default class_6837 method_39865(class_4614<?> type, String key) {
        return class_6837.field_36248;
    }

    @Override
    default class_6838 method_39870() {
        return class_6838.field_36253;
    }
}
