// Stand-in for Minecraft's OrderedText (host stand-in, not the host): keeps the text it was made from.
package net.minecraft;

public final class class_5481 {
    private final class_2561 text;

    public class_5481(class_2561 text) {
        this.text = text;
    }

    public class_2561 getText() {
        return this.text;
    }

    public String getString() {
        return this.text.getString();
    }
}
