// Stand-in for Minecraft's ParentElement (host stand-in, not the host): passes clicks, drags, scrolls,
// keys and typed characters on to its children as the host does.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    boolean method_25397();

    void method_25398(boolean dragging);

    class_364 method_25399();

    void method_25395(class_364 focused);

    /** The path to the focused child, or null when none has focus. */
    default class_8016 method_48218() {
        class_364 focused = this.method_25399();
        // Unlike the host, whose path runs from this parent down through the focused child's own
        // focused path, this stub's path only calls the focused child's method_25365, so this
        // parent and any deeper focused element are left out.
        return focused == null ? null : focused::method_25365;
    }

    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 element : this.method_25396()) {
            if (element.method_25405(mouseX, mouseY)) {
                return Optional.of(element);
            }
        }
        return Optional.empty();
    }

    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 element : List.copyOf(this.method_25396())) {
            if (element.method_25402(mouseX, mouseY, button)) {
                this.method_25395(element);
                if (button == 0) {
                    this.method_25398(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        this.method_25398(false);
        return this.method_19355(mouseX, mouseY).filter(element -> element.method_25406(mouseX, mouseY, button)).isPresent();
    }

    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return this.method_25399() != null && this.method_25397() && button == 0 && this.method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double amount) {
        return this.method_19355(mouseX, mouseY).filter(element -> element.method_25401(mouseX, mouseY, amount)).isPresent();
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return this.method_25399() != null && this.method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return this.method_25399() != null && this.method_25399().method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        return this.method_25399() != null && this.method_25399().method_25400(chr, modifiers);
    }
}
