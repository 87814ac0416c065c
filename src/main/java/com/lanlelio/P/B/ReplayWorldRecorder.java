/*
 * Records a match's chunk data, chunk unloads and block-state changes into the replay, and plays
 * them back into the client world. Recording goes through the owning ReplayRecorder: an unload or
 * block change becomes an NBT compound with "time", "type" and data keys, is handed to
 * addUniAction, and raises eventCount. Chunk data is passed to a ReplayChunkWriter queue instead.
 * The static apply and send methods are the playback side, and each reads the keys its recording
 * method wrote, so key names and value types must stay in step. stop() is passed on to the chunk
 * writer.
 */
package com.lanlelio.P.B;

import com.lanlelio.LanleLio;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2666;
import net.minecraft.class_2672;
import net.minecraft.class_2680;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ReplayWorldRecorder {
    /**
     * Package-private. Every recording method takes the match mode, the elapsed time, the event
     * list and eventCount from it.
     */
    final ReplayRecorder recorder;
    private final ReplayChunkWriter chunkRecorder;

    ReplayWorldRecorder(ReplayRecorder recorder) {
        this.recorder = recorder;
        this.chunkRecorder = new ReplayChunkWriter(this);
    }

    /**
     * Chunk and block events are recorded only in these two modes; the other methods in this class
     * do nothing otherwise.
     */
    public boolean isEnabled() {
        return this.recorder.mode == com.lanlelio.O.MatchMode.CRYSTAL || this.recorder.mode == com.lanlelio.O.MatchMode.UHC;
    }

    public void onChunkData(class_2672 packet, byte[] bytes) {
        if (isEnabled()) {
            // Chunk bytes go to the writer's queue, stamped with the current elapsed time, instead
            // of into an event compound here. eventCount is not raised in this method.
            chunkRecorder.queueChunk(recorder.elapsedTime(), packet.method_11523(), packet.method_11524(), bytes);
        }
    }

    public void onChunkUnload(class_2666 packet) {
        if (isEnabled()) {
            class_2487 meta = new class_2487();

            meta.method_10544("time", recorder.elapsedTime());
            meta.method_10582("type", ReplayEventType.UNIVERSAL_CHUNK_UNLOAD.id);
            // The unload packet's two int values, stored in this order; playback must read them
            // back as data and data2.
            meta.method_10569("data", packet.method_11487());
            meta.method_10569("data2", packet.method_11485());

            recorder.addUniAction(meta);

            // Counted for every recorded event, the same way recordBlockState does.
            recorder.eventCount++;
        }
    }

    public void stop() {
        chunkRecorder.stop();
    }

    /**
     * Reads the keys written by recordBlockState. "data" is the packed long position, "data2" the
     * state registry id; data3 and data4 are passed to the world call unchanged.
     */
    public static void applyBlockState(ReplayServer replayServer, class_2487 metadata, class_746 replayPlayer) {
        // method_10092 reverses the method_10063 packing done in recordBlockState.
        class_2338 pos = class_2338.method_10092(metadata.method_10537("data"));
        class_2680 state = ReplayEntityTracker.getValue(class_2248.field_10651, metadata.method_10550("data2"));
        int data3 = metadata.method_10550("data3"), data4 = metadata.method_10550("data4");

        // Applied straight to the replay player's world, then logged at info level for every
        // change.
        replayPlayer.method_37908().method_30092(pos, state, data3, data4);
        LanleLio.LOGGER.info("Set block state {} {} {} {}", pos, state, data3, data4);
    }

    public static void applyChunkData(class_746 replayPlayer, class_2487 metadata) {
        // A fresh unpooled buffer that grows as the stored bytes are copied into it.
        ByteBuf data = Unpooled.buffer();
        class_2540 buffer = new class_2540(data);

        buffer.writeBytes(metadata.method_10547("data"));

        try {
            // Parses the bytes exactly as the mixin wrote them with method_11052, so the stored
            // array must hold the packet's full encoding and nothing else.
            class_2672 packet = new class_2672(buffer);

            // Handled by the player's network handler as if the packet had just arrived.
            replayPlayer.field_3944.method_11128(packet);

        } finally {
            // Released in finally, so the buffer is freed even when packet parsing or handling
            // throws.
            data.release();
        }
    }

    public static void sendChunkUnload(class_746 replayPlayer, int chunkX, int chunkZ) {
        // A new unload packet built from the two coordinates and passed to the same handler.
        replayPlayer.field_3944.method_11107(new class_2666(chunkX, chunkZ));
    }

    public void recordBlockState(class_2338 pos, class_2680 state, int data3, int data4) {
        if(isEnabled()) {
            class_2487 meta = new class_2487();
            meta.method_10544("time", recorder.elapsedTime());
            meta.method_10582("type", ReplayEventType.UNIVERSAL_BLOCK_STATE_CHANGE.id);
            // The position packed into one long, which applyBlockState reads back with
            // method_10092.
            meta.method_10544("data", pos.method_10063());
            // getId throws IllegalArgumentException for a state without an id. The exception
            // reaches the caller, and no event is recorded.
            meta.method_10569("data2", ReplayEntityTracker.getId(class_2248.field_10651, state));
            meta.method_10569("data3", data3);
            meta.method_10569("data4", data4);
            recorder.addUniAction(meta);
            recorder.eventCount++;
        }
    }
}
