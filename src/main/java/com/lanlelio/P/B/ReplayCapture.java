/*
 * Drives the client's replay recording of a ranked match. One static capture holds the current
 * recording. The static match hooks (round end, round go, match end) reach its recorder only
 * through recording(), which returns it only while the state is RUNNING. Each call to tick asks
 * the recorder for a frame at most once per interval, and only after the player's position is
 * initialised. Ending has two phases: endCapture saves at once unless a tick is recording or
 * capture is paused; otherwise it marks SAVE_AFTER_TICK, and tick completes the save.
 */
package com.lanlelio.P.B;

import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class ReplayCapture {

    /**
     * The check in tick is strictly greater than this, e.g. with the last record at 1000 ms, 1016
     * is skipped and 1017 records.
     */
    public static final int RECORD_INTERVAL_MS = 16;
    public static final String REPLAYS_DIR = "pvprankedreplays";
    private long lastRecordTime = 0;

    /**
     * This field is public and finish sets it to null, so direct readers must check for null; the
     * static hooks reach it only through recording().
     */
    public ReplayRecorder recorder;

    /**
     * The state starts as RUNNING. Only endCapture and tick change it, and neither ever sets it
     * back to RUNNING.
     */
    private volatile CaptureState state = CaptureState.RUNNING;

    private volatile boolean paused = false;
    private volatile boolean inTick = false;
    /**
     * No frames are recorded until onPositionInitialized sets this, so a recording started before
     * the player is placed has nothing from that stretch.
     */
    private boolean positionInitialized = false;

    /**
     * The recording of the current match; it stays set, finished, after the match until the next
     * one starts.
     */
    public static ReplayCapture capture;

    public ReplayCapture(com.lanlelio.O.MatchMode type) {
        recorder = new ReplayRecorder(type);
    }

    /**
     * Starts recording a match of the mode when the Record Replays setting is on. A recording
     * already running (the match world joined again) goes on.
     */
    public static void startCapture(com.lanlelio.O.MatchMode mode) {
        // recording() is non-null only for a capture that is still RUNNING, so a finished capture
        // left in the static field is replaced by a new one.
        if (com.lanlelio.S.ClientSettings.recordReplays() && recording() == null) {
            capture = new ReplayCapture(mode);
        }
    }

    /**
     * Ends the current match's recording, if one runs; it is saved now or after the tick under way.
     */
    public static void stopCapture() {
        if (capture != null) {
            capture.endCapture();
        }
    }

    /**
     * A round of the current match ended: the score and ratings are recorded, and while the match
     * goes on a new round begins.
     */
    public static void roundEnded() {
        if (recording() != null) {
            // The score and ratings are read from LanleLio.pvpMatch at the moment of the call, so
            // they must already be updated when the round ends.
            recording().recordRoundEnd(LanleLio.pvpMatch.isPlayerA, LanleLio.pvpMatch.playerARoundsWon, LanleLio.pvpMatch.playerBRoundsWon, LanleLio.pvpMatch.playerARating, LanleLio.pvpMatch.playerBRating);
            // Only while the result is still -1, meaning the match goes on, does the recorder
            // start another round.
            if (LanleLio.pvpMatch.result == -1) {
                recording().nextRound();
            }
        }
    }

    /**
     * The next round of the current match goes (the round overlay's time is up): the mark ends the
     * round end's overlay in playback.
     */
    public static void roundGo() {
        if (recording() != null) {
            recording().recordRoundGo();
        }
    }

    /**
     * The current match ended: the final score is recorded and the recording is saved.
     */
    public static void matchEnded() {
        if (recording() != null) {
            recording().recordMatchOver(LanleLio.pvpMatch.isPlayerA, LanleLio.pvpMatch.playerARoundsWon, LanleLio.pvpMatch.playerBRoundsWon, LanleLio.pvpMatch.playerARating, LanleLio.pvpMatch.playerBRating);
        }
        // stopCapture runs even when no recording is running. With no capture it does nothing, and
        // for a capture already DONE, endCapture only logs and returns.
        stopCapture();
    }

    /**
     * The recorder of the running recording, or null; the client's hooks record through it.
     */
    public static ReplayRecorder recording() {
        // A capture stays in the static field after it finishes. The state check, not the null
        // check, is what keeps hooks away from a recorder that finish has set to null.
        return capture != null && capture.isRunning() ? capture.recorder : null;
    }

    public static boolean isInReplay() {
        // This is true only while a player exists and the client's server instance is a
        // ReplayServer, which is the playback case rather than recording.
        return class_310.method_1551().field_1724 != null && class_310.method_1551().method_1576() != null && class_310.method_1551().method_1576() instanceof ReplayServer;
    }

    public static boolean isInRecordedView() {
        return isInReplay() && !getReplayServer().isInFreecam();
    }

    /**
     * Outside a replay this logs an error with a stack trace and returns null, so callers should
     * check isInReplay first.
     */
    public static ReplayServer getReplayServer() {
        if (isInReplay()) {
            return (ReplayServer) class_310.method_1551().method_1576();
        }
        LanleLio.LOGGER.error("Get replay server called when not in replay!");
        new Exception("this").printStackTrace();
        return null;
    }

    public boolean isRunning() {
        return this.state == CaptureState.RUNNING;
    }

    /**
     * Finishing is deferred while a tick is recording or while paused, so the recorder is not
     * finished and nulled in the middle of a recording call.
     */
    private boolean canFinish() {
        return !this.inTick && !this.paused;
    }

    /**
     * Checks for a pending save both before and after recording, so a deferred endCapture
     * completes on the first tick where finishing is allowed.
     */
    public void tick(class_746 player) {
        // This first check handles a save deferred by an earlier endCapture. Returning here means
        // no frame is recorded on the tick that saves.
        if (this.state == CaptureState.SAVE_AFTER_TICK && canFinish()) {
            this.state = CaptureState.DONE;
            this.finish();
            return;
        }

        // This is set before recording, so an endCapture arriving during recordFrame defers
        // instead of finishing the recorder underneath it.
        this.inTick = true;

        // Example: lastRecordTime 1000 and a current time of 1020 give 20 > 16, so a frame is
        // recorded and lastRecordTime becomes 1020.
        if (class_156.method_658() - this.lastRecordTime > RECORD_INTERVAL_MS && state != CaptureState.DONE && positionInitialized) {
            this.lastRecordTime = class_156.method_658();
            class_310 mc = class_310.method_1551();
            // Each value is one coordinate scaled by the ratio of two window sizes, e.g. 960 * 480
            // / 1920 = 240; the int cast truncates toward zero.
            int width = (int) (mc.field_1729.method_1603() * mc.method_22683().method_4486() / mc.method_22683().method_4480());
            int height = (int) (mc.field_1729.method_1604() * mc.method_22683().method_4502() / mc.method_22683().method_4507());

            // The catch is required for inTick to be reset below; an escaping exception would
            // leave canFinish false.
            try {
                recorder.recordFrame(player, width, height, mc.method_1488());
            } catch (Exception ex) {
                LanleLio.LOGGER.error("Error during replay recording");
                ex.printStackTrace();
            }
        }

        this.inTick = false;
        // This second check lets an endCapture made during recordFrame complete on this same tick
        // instead of waiting for the next one.
        if (this.state == CaptureState.SAVE_AFTER_TICK && canFinish()) {
            this.state = CaptureState.DONE;
            this.finish();
        }
    }

    /**
     * Only one of the finish paths can run, because each first sets DONE and endCapture returns
     * once DONE is set. After this call, recorder is null.
     */
    private void finish() {
        this.recorder.saveReplay();
        this.recorder = null;
    }

    public void endCapture() {
        // Repeat calls, or calls after a deferral, only log here; the DONE check below then makes
        // a repeat call return without saving twice.
        if (this.state != CaptureState.RUNNING) {
            LanleLio.LOGGER.info("EndCapture called with state " + this.state);
        }

        if (this.state == CaptureState.DONE) return;
        // If a tick is recording or capture is paused, the save is left to tick, which finishes it
        // at its next check where finishing is allowed.
        if (this.canFinish()) {
            this.state = CaptureState.DONE;
            this.finish();
        } else this.state = CaptureState.SAVE_AFTER_TICK;
    }

    public void onPositionInitialized() {
        // Only the first call logs. Later calls leave the flag true, so nothing here turns frame
        // recording back off.
        if (!positionInitialized) {
            LanleLio.LOGGER.info("Player position initialized, starting replay recording");
        }
        positionInitialized = true;
    }
}
