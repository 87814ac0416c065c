// Stand-in for Minecraft's CrashReport (host stand-in, not the host): a message, the cause and sections.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_128 {
    private final String message;
    private final Throwable cause;
    private final List<class_129> sections = new ArrayList<>();

    public class_128(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public static class_128 method_560(Throwable cause, String title) {
        return cause instanceof class_148 crash ? crash.method_631() : new class_128(title, cause);
    }

    public class_129 method_562(String name) {
        class_129 section = new class_129(name);
        this.sections.add(section);
        return section;
    }

    public String method_561() {
        return this.message;
    }

    public Throwable method_564() {
        return this.cause;
    }

    /** The report as text: title, cause and each section's details. */
    public String method_568() {
        // The cause is shown by its toString alone, without the stack trace, time and system
        // details the host's report prints.
        StringBuilder text = new StringBuilder("---- Crash Report ----\nDescription: ").append(this.message).append("\n\n").append(this.cause).append('\n');
        for (class_129 section : this.sections) {
            text.append('\n').append(section);
        }
        return text.toString();
    }
}
