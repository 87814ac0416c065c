// Stand-in for Minecraft's Text (host stand-in, not the host): literal and translatable text with a style
// and siblings; translation reads the lang files through class_2477.
package net.minecraft;

import java.util.List;

public interface class_2561 extends class_5348 {
    /** The plain string, translated. */
    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();

    /** A mutable copy. */
    class_5250 method_27661();

    default class_5481 method_30937() {
        return new class_5481(this);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal == null ? "null" : literal, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, new Object[0]);
    }

    static class_2561 method_30163(String string) {
        return string == null ? method_43473() : method_43470(string);
    }
}
