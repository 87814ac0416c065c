// Stand-in for Minecraft's NativeImageBackedTexture (host stand-in, not the host): keeps its image.
package net.minecraft;

public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        // Only keeps the image, while the host's texture also uploads it to the GPU.
        this.image = image;
    }}
