// Stand-in for Minecraft's IntegratedServerLoader (host stand-in, not the host): opens world folders of
// one level storage and reads a world's level.dat.
package net.minecraft;

import java.io.File;
import java.io.IOException;

public class class_7196 {
    protected final class_310 field_37914;
    private final class_32 storage;

    public class_7196(class_310 client, class_32 storage) {
        this.field_37914 = client;
        this.storage = storage;
    }

    /** The world folder, or null (with a toast) when it cannot be opened. */
    public class_32.class_5143 method_41901(String levelName) {
        try {
            return this.storage.method_27002(levelName);
        } catch (IOException e) {
            // Only prints the failure here, unlike Minecraft's, which shows a toast saying the
            // world could not be opened.
            System.err.println("Failed to open world folder " + levelName + ": " + e);
            return null;
        }
    }

    /** Reads the world's level.dat; an unreadable one throws, as a failed data pack load does. */
    public class_6904 method_41891(class_32.class_5143 session, boolean safeMode, class_3283 dataPackManager) throws Exception {
        File levelDat = session.method_27424(class_1937.field_25179).resolve("level.dat").toFile();
        // safeMode and dataPackManager are ignored and the registries are empty, unlike
        // Minecraft's, which loads the world's data packs and registries.
        return new class_6904(new class_7780(), new class_31(class_2507.method_30613(levelDat).method_10562("Data")));
    }

    public void method_41888(class_32.class_5143 session, String levelName) {
        try {
            session.close();
        } catch (IOException e) {
            System.err.println("Failed to unlock world folder " + levelName + ": " + e);
        }
    }

    /** Asks whether to back the world up before loading settings marked experimental; the stand-in loads at once. */
    public void method_41898(class_437 parent, String levelName, boolean customized, Runnable callback) {
        callback.run();
    }
}
