// Stand-in for Minecraft's World (host stand-in, not the host): block states by position, entities by id,
// and the sounds played in it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return this.blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return this.method_30092(pos, state, flags, 512);
    }

    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        // com.lanlelio.mixin.WorldMixin is woven here in the real host; no weaving in the stand-in
        if (this.field_9236 && com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().worldRecorder.recordBlockState(pos, state, flags, maxUpdateDepth);
        }
        // Stores the state and returns true whatever the flags. Minecraft also updates neighbours
        // as the flags ask, and returns false when the state is unchanged or the position is out
        // of bounds.
        this.blocks.put(pos, state);
        return true;
    }

    public abstract class_1297 method_8469(int id);

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
    }

    public void method_43129(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
