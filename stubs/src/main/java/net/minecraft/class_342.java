// Stand-in for Minecraft's TextFieldWidget (host stand-in, not the host): one line of text with a length
// limit; typed characters are added at the end and Backspace removes the last one; the listener hears each
// change. The text and suggestion are drawn (recorded).
package net.minecraft;

import java.util.function.Consumer;

/**
 * Keeps no cursor or selection, so text always changes at its end; the host's field edits at the
 * cursor and keeps a selection.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private String suggestion;
    private int editableColor = 0xE0E0E0;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (this.text.length() > maxLength) {
            this.text = this.text.substring(0, maxLength);
            this.onChanged();
        }
    }

    public void method_1852(String text) {
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
        this.onChanged();
    }

    public String method_1882() {
        return this.text;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1865() {
    }

    /**
     * The flag is ignored; the host skips its border and background when it is false.
     */
    public void method_1858(boolean drawsBackground) {
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public boolean method_1885() {
        return this.field_22764;
    }

    /** Whether clicking elsewhere may take the focus away (the stand-in keeps no such rule). */
    public void method_1856(boolean focusUnlocked) {
    }

    /** Moves the cursor to the end; the stand-in always types at the end. */
    public void method_1872() {
    }

    public void method_1884(int index) {
    }

    private void onChanged() {
        if (this.changedListener != null) {
            this.changedListener.accept(this.text);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!this.method_25370() || !this.field_22763 || chr < ' ' || chr == 127 || this.text.length() >= this.maxLength) {
            return false;
        }
        this.text = this.text + chr;
        this.onChanged();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace edits here; the host also handles Delete, arrows, Home, End and clipboard
        // keys.
        if (!this.method_25370() || keyCode != 259 || this.text.isEmpty()) {
            return false;
        }
        this.text = this.text.substring(0, this.text.length() - 1);
        this.onChanged();
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(this.textRenderer, this.text + (this.suggestion != null && !this.suggestion.isEmpty() ? this.suggestion : ""),
                this.method_46426() + 4, this.method_46427() + (this.field_22759 - 8) / 2, this.editableColor);
    }
}
