/*
 * Shows a loading screen while a background thread opens the match connection for a ranked match,
 * and hands failures to the reconnect flow. The static connect makes a screen whose parent is the
 * current one, switches to it and starts the attempt. The instance connect picks the mode's
 * loading texture and runs the attempt on a daemon thread. field_2409 is the shared give-up flag:
 * the attempt reads it under the screen's lock before publishing field_2411, failed reads it
 * twice, and Cancel sets it under the same lock before cancelling the task and closing the
 * connection. Status updates go through client.execute so they run on the client thread.
 */
package com.lanlelio.L;

import com.lanlelio.A.A.ClientUtils;
import com.lanlelio.LanleLio;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_639;
import net.minecraft.class_642;

/**
 * Connects the guest to the host's match server over the match connection (N.MatchConnection). A failed or lost
 * attempt hands over to the reconnect screen, which tries again.
 */
@Environment(EnvType.CLIENT)
public class MatchConnectScreen extends class_437 {
    /**
     * Passed as the reason when Cancel closes the connection.
     */
    public static final class_2561 ABORTED_TEXT = class_2561.method_43471("connect.aborted");
    /** No pace is given for trying again: one attempt a second. */
    private static final long RETRY_DELAY_MS = 1000L;
    private final class_437 parent;
    /** Set once this attempt is given up, so its thread reports nothing more. */
    volatile boolean field_2409;
    /** The running attempt. */
    volatile Future<?> field_44971;
    /** The match connection of the attempt (an N.MatchConnection). */
    volatile class_2535 field_2411;
    /**
     * Starts as connecting and becomes joining once connection.connect returns without throwing.
     */
    class_2561 field_2413 = class_2561.method_43471("connect.connecting");
    /**
     * Drawn until the instance connect picks the mode's loading texture.
     */
    class_2960 LOADING_TEXTURE = ReconnectScreen.BLANK_TEXTURE;

    public MatchConnectScreen(class_437 parent) {
        super(class_2561.method_43471("connect.connecting"));
        this.parent = parent;
    }

    /** The guest joins the match the matchmaking server found. */
    public static void connect(com.lanlelio.O.RankedMatch match) {
        class_310 client = class_310.method_1551();
        String address = com.lanlelio.N.MatchConnection.matchServerAddress(match);
        // The screen open before the match becomes the parent, so Cancel returns there.
        MatchConnectScreen screen = new MatchConnectScreen(client.field_1755);
        client.method_18099();
        client.method_1507(screen);
        screen.connect(client, class_639.method_2950(address), new class_642("PVP Ranked Match", address, true), match);
    }

    /** Connects on a thread of its own; a failure waits a second, then asks the reconnect screen to try again. */
    public void connect(class_310 client, class_639 address, class_642 info, com.lanlelio.O.RankedMatch match) {
        LanleLio.LOGGER.info("Connecting to match server {}", info.field_3761);
        // For a mode key k the path is textures/gui/kloadingscreen.png.
        this.LOADING_TEXTURE = new class_2960("lanlelio", "textures/gui/" + match.mode.getKey() + "loadingscreen.png");
        // Built on the calling thread from the session before the attempt thread starts.
        GameProfile profile = new GameProfile(client.method_1548().method_44717(), client.method_1548().method_1676());
        FutureTask<Void> attempt = new FutureTask<>(() -> {
            com.lanlelio.N.MatchConnection connection = new com.lanlelio.N.MatchConnection();
            // This lock pairs with Cancel's: either the attempt sees field_2409 and stops before
            // connecting, or Cancel finds field_2411 set and closes it.
            synchronized (this) {
                if (this.field_2409) {
                    return;
                }
                this.field_2411 = connection;
            }
            try {
                // The callback sends failures the connection reports later into the same retry
                // path as exceptions thrown here.
                connection.connect(address, profile, match.mode, reason -> this.failed(client, reason, match));
                client.execute(() -> this.setStatus(class_2561.method_43471("connect.joining")));
            } catch (IOException | RuntimeException e) {
                // String.valueOf(e) gives the exception's class and message as the reason.
                this.failed(client, String.valueOf(e), match);
            }
        }, null);
        // Kept so Cancel can call cancel(true), which interrupts the attempt's thread if it is
        // still running.
        this.field_44971 = attempt;
        Thread thread = new Thread(attempt, "Match connector");
        // Daemon threads do not hold the JVM open at exit.
        thread.setDaemon(true);
        thread.start();
    }

    private void failed(class_310 client, String reason, com.lanlelio.O.RankedMatch match) {
        // Read without the lock: once Cancel has set the flag, failed logs nothing and schedules
        // no retry.
        if (this.field_2409) {
            return;
        }
        LanleLio.LOGGER.warn("Could not reach the match server: {}", reason);
        Thread wait = new Thread(() -> {
            try {
                // An interrupt only shortens the wait; the retry is still posted.
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException ignored) {
            }
            client.execute(() -> {
                // Checked again on the client thread, because Cancel may run during the one-second
                // wait.
                if (!this.field_2409) {
                    if (!(this instanceof ReconnectScreen)) {
                        // The first connect failed: the reconnect countdown starts now.
                        ReconnectScreen.reconnectStartTime = class_156.method_658();
                    }
                    ReconnectScreen.attemptReconnectAgain(reason, match);
                }
            });
        }, "Match connector wait");
        wait.setDaemon(true);
        wait.start();
    }

    void setStatus(class_2561 status) {
        this.field_2413 = status;
    }

    @Override
    protected void method_25426() {
        // Cancel is 200 px wide, centred, at a quarter of the height plus 132.
        this.method_37063(class_4185.method_46430(class_5244.field_24335, button -> {
            // Cancel gives the match up, as the reconnect screen's abandon does.
            com.lanlelio.O.MatchParticipation.INSTANCE.abandon();
            com.lanlelio.O.GameState.onMatchAbandoned();
            synchronized (this) {
                this.field_2409 = true;
                if (this.field_44971 != null) {
                    this.field_44971.cancel(true);
                }
                if (this.field_2411 != null) {
                    this.field_2411.method_10747(ABORTED_TEXT);
                }
            }
            this.field_22787.method_1507(this.parent);
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 4 + 132, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Scales the 2560×1440 loading image to fill the screen.
        ClientUtils.drawScaled(context, this, this.LOADING_TEXTURE, 2560, 1440);
        // -1 is opaque white; the status sits 50 px above the middle.
        context.method_27534(this.field_22793, this.field_2413, this.field_22789 / 2, this.field_22790 / 2 - 50, -1);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
