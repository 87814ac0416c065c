// Stand-in for Minecraft's SystemToast (host stand-in, not the host): a title and a description shown for
// five seconds.
package net.minecraft;

public class class_370 implements class_368 {
    private final class_371 type;
    private final class_2561 title;
    private final class_2561 description;

    public class_370(class_371 type, class_2561 title, class_2561 description) {
        this.type = type;
        this.title = title;
        this.description = description;
    }

    public class_2561 getTitle() {
        return this.title;
    }

    public class_2561 getDescription() {
        return this.description;
    }

    @Override
    public class_369 method_1986(class_332 context, class_374 manager, long startTime) {
        class_327 textRenderer = manager.method_1995().field_1772;
        // No background is drawn and a long description is not wrapped; the host draws one and
        // wraps the other.
        context.method_51439(textRenderer, this.title, 18, 7, -256, false);
        if (this.description != null) {
            context.method_51439(textRenderer, this.description, 18, 18, -1, false);
        }
        return startTime < 5000L ? class_369.field_2210 : class_369.field_2209;
    }

    public enum class_371 {
        field_2218,
        field_23774,
        field_21809,
        field_21810
    }
}
