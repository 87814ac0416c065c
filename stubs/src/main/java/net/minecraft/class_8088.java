// Stand-in for Minecraft's TabManager (host stand-in, not the host): the current tab; switching tabs
// takes the old tab's widgets off the screen and puts the new tab's on.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public class class_8088 {
    private final Consumer<class_339> tabLoadConsumer;
    private final Consumer<class_339> tabUnloadConsumer;
    private class_8087 currentTab;
    private class_8030 tabArea;

    public class_8088(Consumer<class_339> tabLoadConsumer, Consumer<class_339> tabUnloadConsumer) {
        this.tabLoadConsumer = tabLoadConsumer;
        this.tabUnloadConsumer = tabUnloadConsumer;
    }

    public void method_48616(class_8030 tabArea) {
        this.tabArea = tabArea;
        if (this.currentTab != null) {
            this.currentTab.method_48611(tabArea);
        }
    }

    /**
     * clickSound is ignored, so switching tabs plays no sound; the game's manager plays the button
     * click sound when it is true.
     */
    public void method_48615(class_8087 tab, boolean clickSound) {
        if (!Objects.equals(this.currentTab, tab)) {
            if (this.currentTab != null) {
                this.currentTab.method_48612(this.tabUnloadConsumer);
            }
            this.currentTab = tab;
            tab.method_48612(this.tabLoadConsumer);
            if (this.tabArea != null) {
                tab.method_48611(this.tabArea);
            }
        }
    }

    public class_8087 method_48614() {
        return this.currentTab;
    }

    public void method_48617() {
        if (this.currentTab != null) {
            this.currentTab.method_48613();
        }
    }
}
