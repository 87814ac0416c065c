// Stand-in for Minecraft's TabNavigationWidget (host stand-in, not the host): the row of tab buttons at
// the top of a tabbed screen; clicking a button, or Ctrl with Tab or a digit, selects its tab.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8089 extends class_362 implements class_4068, class_6379 {
    private static final int HEIGHT = 24;
    private final class_8088 tabManager;
    private final List<class_8087> tabs;
    private final List<class_339> tabButtons = new ArrayList<>();
    private int width;

    private class_8089(int width, class_8088 tabManager, List<class_8087> tabs) {
        this.width = width;
        this.tabManager = tabManager;
        this.tabs = tabs;
        for (class_8087 tab : tabs) {
            this.tabButtons.add(new TabButton(tab));
        }
    }

    public static class_8092 method_48623(class_8088 tabManager, int width) {
        return new class_8092(tabManager, width);
    }

    public void method_48618(int width) {
        this.width = width;
    }

    /** Lays the tab buttons out side by side, centred, at most 130 wide each. */
    public void method_49613() {
        int buttonWidth = Math.min(130, this.width / Math.max(1, this.tabButtons.size()));
        int left = (this.width - buttonWidth * this.tabButtons.size()) / 2;
        for (int i = 0; i < this.tabButtons.size(); i++) {
            class_339 button = this.tabButtons.get(i);
            button.method_48229(left + i * buttonWidth, 0);
            button.method_25358(buttonWidth);
        }
    }

    public class_8030 method_48202() {
        return new class_8030(0, 0, this.width, HEIGHT);
    }

    /**
     * The tab is always selected by focusing its button, whose method_25395 then selects the tab.
     * clickSound is dropped here, while the game's widget passes it on to the tab manager.
     */
    public void method_48987(int index, boolean clickSound) {
        this.method_25395(this.tabButtons.get(index));
    }

    /** Ctrl+Tab goes to the next tab, Ctrl+1..9 to that tab. */
    public boolean method_48988(int keyCode) {
        // A digit past the last tab does nothing here, and Tab with no current tab still picks a
        // tab (index 0 without Shift). The game's widget clamps a digit to the last tab and
        // ignores Tab when no tab is current.
        if (class_437.method_25441()) {
            int current = this.tabs.indexOf(this.tabManager.method_48614());
            int index = keyCode == 258 ? (current + (class_437.method_25442() ? -1 + this.tabs.size() : 1)) % this.tabs.size()
                    : keyCode >= 49 && keyCode <= 57 ? keyCode - 49 : -1;
            if (index >= 0 && index < this.tabs.size()) {
                this.method_48987(index, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_25395(class_364 focused) {
        super.method_25395(focused);
        if (focused instanceof TabButton button) {
            this.tabManager.method_48615(button.tab, true);
        }
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.tabButtons;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= 0 && mouseY < HEIGHT && mouseX >= 0 && mouseX < this.width;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the buttons are drawn, while the game's widget also draws a header band behind
        // them.
        for (class_339 button : this.tabButtons) {
            button.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** The builder. */
    public static class class_8092 {
        private final class_8088 tabManager;
        private final int width;
        private final List<class_8087> tabs = new ArrayList<>();

        class_8092(class_8088 tabManager, int width) {
            this.tabManager = tabManager;
            this.width = width;
        }

        public class_8092 method_48631(class_8087... tabs) {
            this.tabs.addAll(List.of(tabs));
            return this;
        }

        public class_8089 method_48627() {
            return new class_8089(this.width, this.tabManager, this.tabs);
        }
    }

    /** One tab's button, labelled with the tab's title; the selected tab's button is inactive. */
    private class TabButton extends class_339 {
        private final class_8087 tab;

        TabButton(class_8087 tab) {
            super(0, 0, 130, HEIGHT, tab.method_48610());
            this.tab = tab;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            this.field_22763 = class_8089.this.tabManager.method_48614() != this.tab;
            method_49605(context, class_310.method_1551().field_1772, this.method_25369(), this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, 0xFFFFFF);
        }
    }
}
