// Stand-in for Minecraft's ConfirmLinkScreen (host stand-in, not the host): asks before a link is opened
// in the browser; "Open in Browser" opens it (class_156 records it), "Cancel" goes back.
package net.minecraft;

import java.util.function.Consumer;

/**
 * linkTrusted is ignored, so the trusted-link title always shows; Minecraft uses another title and
 * adds a warning when it is false.
 */
public class class_407 extends class_437 {
    private final Consumer<Boolean> callback;
    private final String link;

    public class_407(Consumer<Boolean> callback, String link, boolean linkTrusted) {
        super(class_2561.method_43471("chat.link.confirmTrusted"));
        this.callback = callback;
        this.link = link;
    }

    /** A press action that asks, then opens the link and returns to the parent. */
    public static class_4185.class_4241 method_49625(String link, class_437 parent, boolean linkTrusted) {
        return button -> {
            class_310 client = class_310.method_1551();
            client.method_1507(new class_407(confirmed -> {
                if (confirmed) {
                    class_156.method_668().method_670(link);
                }
                client.method_1507(parent);
            }, link, linkTrusted));
        };
    }

    @Override
    protected void method_25426() {
        // Minecraft's screen also adds a button that copies the link to the clipboard.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("chat.link.open"), button -> this.callback.accept(true))
                .method_46434(this.field_22789 / 2 - 154, this.field_22790 / 2 + 20, 150, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> this.callback.accept(false))
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 / 2 + 20, 150, 20).method_46431());
    }

    @Override
    public void method_25419() {
        this.callback.accept(false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 70, 0xFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470(this.link), this.field_22789 / 2, 90, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
