// Stand-in for Minecraft's Tooltip (host stand-in, not the host): keeps its text.
package net.minecraft;

public class class_7919 {
    private final class_2561 content;

    private class_7919(class_2561 content) {
        this.content = content;
    }

    public static class_7919 method_47407(class_2561 content) {
        return new class_7919(content);
    }

    /**
     * The text is kept unwrapped, while the game's tooltip wraps its text into lines before
     * drawing.
     */
    public class_2561 getContent() {
        return this.content;
    }
}
