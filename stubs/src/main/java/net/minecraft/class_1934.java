// Stand-in for Minecraft's GameMode (host stand-in, not the host).
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"),
    field_9220(1, "creative"),
    field_9216(2, "adventure"),
    field_9219(3, "spectator");

    public static final class_1934 field_28045 = field_9215;
    private final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int method_8379() {
        return this.id;
    }

    public String method_8381() {
        return this.name;
    }

    public boolean method_8386() {
        return this == field_9220;
    }
}
