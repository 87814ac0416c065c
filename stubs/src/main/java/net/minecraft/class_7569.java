// Stand-in for Minecraft's ReporterEnvironment (host stand-in, not the host).
package net.minecraft;

public record class_7569(String server) {
    public static class_7569 method_44586() {
        return new class_7569(null);
    }

    public static class_7569 method_44589(String server) {
        return new class_7569(server);
    }
}
