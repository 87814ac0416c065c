// Stand-in for Minecraft's CrashReportSection (host stand-in, not the host): named details.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_129 {
    private final String title;
    /**
     * Keyed by name, so a repeated name overwrites its earlier detail, unlike Minecraft, which
     * keeps every entry in a list.
     */
    private final Map<String, String> elements = new LinkedHashMap<>();

    public class_129(String title) {
        this.title = title;
    }

    public class_129 method_577(String name, class_130<String> callable) {
        try {
            this.elements.put(name, callable.call());
        } catch (Throwable t) {
            this.elements.put(name, "~~ERROR~~ " + t);
        }
        return this;
    }

    public class_129 method_578(String name, Object detail) {
        this.elements.put(name, String.valueOf(detail));
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("-- ").append(this.title).append(" --\n");
        this.elements.forEach((name, detail) -> text.append("\t").append(name).append(": ").append(detail).append('\n'));
        return text.toString();
    }
}
