// Stand-in for Minecraft's StopSoundS2CPacket (host stand-in, not the host): a sound id and a category,
// each optional.
package net.minecraft;

public class class_2770 implements class_2596<class_634> {
    private final class_2960 soundId;
    private final class_3419 category;

    public class_2770(class_2960 soundId, class_3419 category) {
        this.soundId = soundId;
        this.category = category;
    }

    public class_2960 method_11904() {
        return this.soundId;
    }

    public class_3419 method_11903() {
        return this.category;
    }

    @Override
    public void method_11052(class_2540 buf) {
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11082(this);
    }
}
