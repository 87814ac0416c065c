// Stand-in for Minecraft's LevelStorage (host stand-in, not the host): world folders under one root.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class class_32 {
    private final Path savesDirectory;

    public class_32(Path savesDirectory) {
        this.savesDirectory = savesDirectory;
    }

    public static class_32 method_26999(Path path) {
        return new class_32(path);
    }

    public class_5143 method_27002(String directoryName) throws IOException {
        return new class_5143(directoryName);
    }

    /** An open world folder. */
    public class class_5143 implements AutoCloseable {
        private final String directoryName;
        private final Path directory;

        public class_5143(String directoryName) throws IOException {
            this.directoryName = directoryName;
            this.directory = class_32.this.savesDirectory.resolve(directoryName);
            Files.createDirectories(this.directory);
        }

        public String method_27005() {
            return this.directoryName;
        }

        public Path method_27424(class_5321<class_1937> dimension) {
            // All dimensions share the world folder here, unlike Minecraft, which gives the Nether
            // and the End their own subfolders.
            return this.directory;
        }

        /**
         * Writes nothing; Minecraft saves level.dat here.
         */
        public void method_27425(class_7780 registryManager, class_5219 saveProperties) {
        }

        /** Unlocks the world folder; the stand-in holds no lock. */
        @Override
        public void close() throws IOException {
        }
    }
}
