// Stand-in for Minecraft's Formatting (host stand-in, not the host).
package net.minecraft;

public enum class_124 {
    field_1074(0x000000), // black
    field_1058(0x0000AA), // dark blue
    field_1077(0x00AA00), // dark green
    field_1062(0x00AAAA), // dark aqua
    field_1079(0xAA0000), // dark red
    field_1064(0xAA00AA), // dark purple
    field_1065(0xFFAA00), // gold
    field_1080(0xAAAAAA), // gray
    field_1063(0x555555), // dark gray
    field_1078(0x5555FF), // blue
    field_1060(0x55FF55), // green
    field_1075(0x55FFFF), // aqua
    field_1061(0xFF5555), // red
    field_1076(0xFF55FF), // light purple
    field_1054(0xFFFF55), // yellow
    field_1068(0xFFFFFF), // white
    field_1051(null), // obfuscated
    field_1067(null), // bold
    field_1055(null), // strikethrough
    field_1073(null), // underline
    field_1056(null), // italic
    field_1070(null); // reset

    private final Integer colorValue;

    class_124(Integer colorValue) {
        this.colorValue = colorValue;
    }

    /** Whether this is a colour. */
    public boolean method_543() {
        return this.colorValue != null;
    }

    public Integer method_532() {
        return this.colorValue;
    }
}
