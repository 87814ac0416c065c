// Stand-in for Minecraft's ProgressScreen (host stand-in, not the host): a screen with no title.
package net.minecraft;

public class class_435 extends class_437 {
    /**
     * closeAfterFinished is ignored; Minecraft closes on finish when it is set.
     */
    public class_435(boolean closeAfterFinished) {
        super(class_2561.method_43473());
    }
}
