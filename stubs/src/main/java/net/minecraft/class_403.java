// Stand-in for Minecraft's NoticeScreen (host stand-in, not the host): a notice and one button.
package net.minecraft;

public class class_403 extends class_437 {
    private final Runnable actionHandler;
    private final class_2561 buttonText;

    /**
     * Notice text and Esc flag are ignored; the host uses both.
     */
    public class_403(Runnable actionHandler, class_2561 title, class_2561 notice, class_2561 buttonText, boolean shouldCloseOnEsc) {
        super(title);
        this.actionHandler = actionHandler;
        this.buttonText = buttonText;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(this.buttonText, button -> this.actionHandler.run()).method_46434(this.field_22789 / 2 - 75, this.field_22790 / 6 + 168, 150, 20).method_46431());
    }
}
