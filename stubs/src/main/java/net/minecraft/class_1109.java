// Stand-in for Minecraft's PositionedSoundInstance (host stand-in, not the host): which sound, at what pitch
// and volume.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;
    private final float pitch;
    private final float volume;

    public class_1109(class_2960 id, float pitch, float volume) {
        this.id = id;
        this.pitch = pitch;
        this.volume = volume;
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        // Only id, pitch and volume are kept, while the host's master sounds also carry the master
        // category and no attenuation.
        return new class_1109(sound.comp_349().method_14833(), pitch, 0.25f);
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound.method_14833(), pitch, 0.25f);
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound.method_14833(), pitch, volume);
    }

    @Override
    public class_2960 method_4775() {
        return this.id;
    }
}
