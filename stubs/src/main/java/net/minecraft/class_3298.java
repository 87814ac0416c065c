// Stand-in for Minecraft's Resource (host stand-in, not the host): one file of a resource pack.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class class_3298 {
    private final URL url;

    public class_3298(URL url) {
        this.url = url;
    }

    public InputStream method_14482() throws IOException {
        return this.url.openStream();
    }
}
