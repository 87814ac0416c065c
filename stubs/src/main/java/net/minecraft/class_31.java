// Stand-in for Minecraft's LevelProperties (host stand-in, not the host): the "Data" of a level.dat
// (level name and spawn).
package net.minecraft;

import com.mojang.serialization.Lifecycle;

public class class_31 implements class_5219 {
    private final class_2487 data;

    public class_31(class_2487 data) {
        this.data = data;
    }

    public class_2338 spawnPos() {
        return new class_2338(this.data.method_10550("SpawnX"), this.data.method_10550("SpawnY"), this.data.method_10550("SpawnZ"));
    }

    @Override
    public class_5285 method_28057() {
        // A fresh default comes back on each call, unlike Minecraft, which keeps the generator
        // options read from level.dat.
        return new class_5285();
    }

    @Override
    public Lifecycle method_29588() {
        return Lifecycle.stable();
    }

    @Override
    public String method_150() {
        return this.data.method_10558("LevelName");
    }
}
