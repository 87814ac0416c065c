// Stand-in for Minecraft's NbtScanner (host stand-in, not the host): the visitor that NbtIo's scan walks
// over a compound. Only the visits and results the mod uses.
package net.minecraft;

public interface class_6836 {
    class_6838 method_39862(String value);

    class_6838 method_39860(int value);

    class_6838 method_39861(long value);

    class_6838 method_39868(int[] value);

    class_6838 method_39864(class_4614<?> entryType, int length);

    class_6837 method_39872(class_4614<?> type, int index);

    class_6837 method_39863(class_4614<?> type);

    class_6837 method_39865(class_4614<?> type, String key);

    class_6838 method_39870();

    /** Whether to enter a value or pass over it. */
    enum class_6837 {
        field_36248,
        field_36249
    }

    /** Go on with the scan. */
    enum class_6838 {
        /**
         * Only this one result here; Minecraft's also has results that stop the scan early.
         */
        field_36253
    }
}
