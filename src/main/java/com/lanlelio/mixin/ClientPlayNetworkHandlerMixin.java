/*
 * Injects at the end of five client network handler methods. Joining a world starts either replay
 * playback or a match recording. The hooks for the position, chunk data, chunk unload and
 * stop-sound packets pass each packet on to the current capture or recording. Each hook first
 * checks that the capture or recording exists, and does nothing when it is null.
 */
package com.lanlelio.mixin;

import com.lanlelio.P.B.ReplayCapture;

import io.netty.buffer.Unpooled;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2540;
import net.minecraft.class_2666;
import net.minecraft.class_2672;
import net.minecraft.class_2678;
import net.minecraft.class_2708;
import net.minecraft.class_2770;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Joining the replay world or a match world (its recording starts), and the packets a match
 * recording keeps: the first position, chunks and stopped sounds.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_11120", at = @At("TAIL"))
    private void lanlelio$joinWorld(class_2678 packet, CallbackInfo ci) {
        // The replay case is checked first, so joining the replay world never starts a new
        // recording.
        if (ReplayCapture.isInReplay()) {
            ReplayCapture.getReplayServer().onProcessOnGameJoinPacket();
        } else if (com.lanlelio.O.GameState.isInMatch() && com.lanlelio.LanleLio.pvpMatch != null) {
            ReplayCapture.startCapture(com.lanlelio.LanleLio.pvpMatch.mode);
        }
    }

    @Inject(method = "method_11157", at = @At("TAIL"))
    private void lanlelio$positionInitialized(class_2708 packet, CallbackInfo ci) {
        if (ReplayCapture.capture != null) {
            ReplayCapture.capture.onPositionInitialized();
        }
    }

    @Inject(method = "method_11128", at = @At("TAIL"))
    private void lanlelio$recordChunk(class_2672 packet, CallbackInfo ci) {
        if (ReplayCapture.recording() != null) {
            // The packet's own bytes, so playback can rebuild it.
            class_2540 buf = new class_2540(Unpooled.buffer());
            packet.method_11052(buf);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            // Released once the bytes are copied; only the array is kept.
            buf.release();
            // onChunkData itself drops the bytes unless the mode is CRYSTAL or UHC.
            ReplayCapture.recording().worldRecorder.onChunkData(packet, bytes);
        }
    }

    @Inject(method = "method_11107", at = @At("TAIL"))
    private void lanlelio$recordChunkUnload(class_2666 packet, CallbackInfo ci) {
        if (ReplayCapture.recording() != null) {
            ReplayCapture.recording().worldRecorder.onChunkUnload(packet);
        }
    }

    @Inject(method = "method_11082", at = @At("TAIL"))
    private void lanlelio$recordStopSound(class_2770 packet, CallbackInfo ci) {
        if (ReplayCapture.recording() != null) {
            ReplayCapture.recording().recordStopSound(packet);
        }
    }
}
