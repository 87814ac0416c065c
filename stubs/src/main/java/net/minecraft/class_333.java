// Stand-in for Minecraft's NarratorManager (host stand-in, not the host): nothing is spoken; the last
// narration is kept.
package net.minecraft;

public class class_333 {
    private String lastNarration;

    public void method_19788(String text) {
        this.lastNarration = text;
    }

    public void method_37015(class_2561 text) {
        this.method_19788(text.getString());
    }

    public String lastNarration() {
        return this.lastNarration;
    }
}
