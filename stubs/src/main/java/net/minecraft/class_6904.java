// Stand-in for Minecraft's SaveLoader (host stand-in, not the host): a world's registries and properties.
package net.minecraft;

public record class_6904(class_7780 comp_358, class_5219 comp_359) implements AutoCloseable {
    /**
     * Closes nothing here, unlike Minecraft's, which closes its resource manager.
     */
    @Override
    public void close() {
    }
}
