// Stand-in for Minecraft's ClientWorld (host stand-in, not the host): the client's entities by id and
// UUID, the loaded chunks, and sounds handed to the sound manager.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_638 extends class_1937 {
    public final class_5574 field_27733 = new class_5574();
    public final class_5577<class_1297> field_27734 = new class_5577<>();
    private final class_634 networkHandler;
    /** The loaded chunks, as ChunkPos longs. */
    public final Set<Long> loadedChunks = new HashSet<>();

    public class_638(class_634 networkHandler) {
        super(true);
        this.networkHandler = networkHandler;
    }

    /** Closes the connection to the server. */
    public void method_8525() {
        this.networkHandler.method_48296().method_10747(class_2561.method_43471("multiplayer.status.quitting"));
    }

    @Override
    public class_1297 method_8469(int id) {
        return this.field_27733.field_27254.get(id);
    }

    public void method_18107(int id, class_742 player) {
        this.method_2942(id, player);
    }

    public void method_2942(int id, class_1297 entity) {
        this.method_2945(id, class_1297.class_5529.field_26999);
        entity.method_5838(id);
        entity.method_31471(this);
        this.field_27733.method_31788(entity);
        this.field_27734.field_27281.method_31736(entity);
    }

    public void method_2945(int id, class_1297.class_5529 reason) {
        class_1297 entity = this.method_8469(id);
        if (entity != null) {
            entity.method_5650(reason);
            this.field_27733.method_31789(entity);
            this.field_27734.field_27281.method_31740(entity);
        }
    }

    public Iterable<class_1297> method_18112() {
        return this.field_27733.field_27254.values();
    }

    public void method_18646(class_1297 entity) {
        // Only ticks; Minecraft's also resets the last position, ages the entity and ticks its
        // passengers.
        entity.method_5773();
    }

    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        // com.lanlelio.mixin.ClientWorldMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().recordUniversalSound(x, y, z, sound, category, volume, pitch, useDistance);
        }
        // Plays without position, distance delay or category, unlike Minecraft's, which places the
        // sound at x, y, z.
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, pitch, volume));
    }

    @Override
    public void method_43129(class_1657 except, class_1297 entity, class_3414 sound, class_3419 category, float volume, float pitch) {
        // com.lanlelio.mixin.ClientWorldMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().recordEntitySound(entity, class_7923.field_41172.method_47983(sound), category, volume, pitch, 0L);
        }
        // except is ignored and the sound does not follow the entity, unlike Minecraft's.
        this.method_8486(entity.method_23317(), entity.method_23318(), entity.method_23321(), sound, category, volume, pitch, false);
    }
}
