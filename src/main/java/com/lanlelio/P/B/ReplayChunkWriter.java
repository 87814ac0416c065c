/*
 * Records chunk data on a background thread so callers of queueChunk never wait for the write.
 * queueChunk puts a QueuedChunk on an unbounded queue, and the worker thread started by the
 * constructor turns each entry into a tag through writeChunk, hands it to the owner's recorder and
 * raises its event count. stop clears the running flag and joins the worker, which exits only once
 * the flag is false and the queue is empty.
 */
package com.lanlelio.P.B;

import com.lanlelio.LanleLio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2487;

@Environment(EnvType.CLIENT)
public class ReplayChunkWriter {
    /**
     * Created with no capacity bound, so offer only returns false once Integer.MAX_VALUE entries
     * are waiting.
     */
    private final LinkedBlockingQueue<QueuedChunk> queue;
    private final Thread worker;
    private final ReplayWorldRecorder owner;
    /**
     * Volatile so the worker thread sees the false written by stop without other locking.
     */
    private volatile boolean running;

    public ReplayChunkWriter(ReplayWorldRecorder owner) {
        this.queue = new LinkedBlockingQueue<>();
        this.running = true;
        this.owner = owner;
        this.worker = new Thread(this::processQueue);
        this.worker.start();
    }

    public void queueChunk(long time, int chunkX, int chunkZ, byte[] data) {
        // The byte array is stored as given, not copied, so the caller must not change it after
        // queueing.
        boolean added = queue.offer(new QueuedChunk(time, chunkX, chunkZ, data));
        if (!added) {
            LanleLio.LOGGER.error("Replay failed to add chunk with chunk coords {} {} to queue", chunkX, chunkZ);
        }

    }

    private void processQueue() {
        try {
            while (running || !queue.isEmpty()) {
                // The one second timeout lets the loop recheck running while idle, so stop can
                // take up to about a second to return.
                QueuedChunk chunk = queue.poll(1, TimeUnit.SECONDS);
                if (chunk != null) {
                    try {
                        writeChunk(chunk.time, chunk.chunkX, chunk.chunkZ, chunk.data);
                    } catch (Exception e) {
                        // A failing chunk is logged and dropped, and the loop carries on with the
                        // next one.
                        LanleLio.LOGGER.error("Exception writing chunk {} {} {} {}", chunk.time, chunk.chunkX, chunk.chunkZ, chunk.data);
                    }
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();

        } finally {

            // Writes the remaining chunks
            while (!queue.isEmpty()) {
                QueuedChunk chunk = queue.poll();

                if (chunk != null) {
                    try {
                        writeChunk(chunk.time, chunk.chunkX, chunk.chunkZ, chunk.data);
                    } catch (Exception e) {
                        LanleLio.LOGGER.error("Exception writing final chunks {} {} {} {}", chunk.time, chunk.chunkX, chunk.chunkZ, chunk.data);
                    }

                }
            }

        }
    }

    /**
     * Example: a chunk at 3, -2 queued with time 1200 yields time 1200, data2 3 and data3 -2, with
     * the raw bytes under data.
     */
    private void writeChunk(long time, int chunkX, int chunkZ, byte[] data) {
        class_2487 chunkTag = new class_2487();
        chunkTag.method_10544("time", time);
        chunkTag.method_10582("type", ReplayEventType.UNIVERSAL_CHUNK_LOAD.id);
        chunkTag.method_10570("data", data);
        chunkTag.method_10569("data2", chunkX);
        chunkTag.method_10569("data3", chunkZ);
        this.owner.recorder.addUniAction(chunkTag);
        // The count only rises after addUniAction returns, and only on the worker thread.
        this.owner.recorder.eventCount ++;
    }

    /**
     * Blocks the caller until the worker has written every chunk still queued; if the calling
     * thread is interrupted it restores the interrupt flag and returns without waiting.
     */
    public void stop() {
        this.running = false;

        try {
            this.worker.join();

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Environment(EnvType.CLIENT)
    private static class QueuedChunk {
        private final long time;
        private final byte[] data;
        private final int chunkX;
        private final int chunkZ;

        private QueuedChunk(long time, int chunkX, int chunkZ, byte[] data) {
            this.time = time;
            this.data = data;
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
        }
    }
}
