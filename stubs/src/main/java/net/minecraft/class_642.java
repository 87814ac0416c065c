// Stand-in for Minecraft's ServerInfo (host stand-in, not the host): a server's name and address.
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;

    /**
     * local is ignored here, unlike Minecraft's, which keeps it.
     */
    public class_642(String name, String address, boolean local) {
        this.field_3752 = name;
        this.field_3761 = address;
    }
}
