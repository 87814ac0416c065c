/*
 * Keeps trying to rejoin a ranked match after a disconnect, while a 30-second countdown runs; when
 * it reaches zero the match is abandoned. The static reconnect methods run on the client thread:
 * they reset or keep the shared countdown, drop a fresh attempt while a connect screen is already
 * showing, then show a new screen and start its connection. attemptReconnectAgain and retryConnect
 * cancel the current attempt and start another that keeps the countdown. Each tick runs the
 * parent's connection logic, switches the status lines once the connection reports connected, and
 * updates the timer.
 */
package com.lanlelio.L;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.A.A.ClientUtils;
import com.lanlelio.O.RankedMatch;
import com.lanlelio.O.MatchParticipation;
import com.lanlelio.O.GameState;
import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_3532;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_7569;
import net.minecraft.class_7842;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_7852;
import net.minecraft.class_8019;
import net.minecraft.class_8497;

@Environment(EnvType.CLIENT)
public class ReconnectScreen extends MatchConnectScreen {
    /**
     * Placeholder image for the logo button. The real logo is drawn over the button's bounds in
     * the render method.
     */
    public static final class_2960 BLANK_TEXTURE = new class_2960("lanlelio", "textures/gui/blanktexture.png");
    private class_344 logo;
    /**
     * Created in init; setStatus writes into it.
     */
    private class_7842 statusText;
    /**
     * Rewritten every tick by updateTimer.
     */
    private class_8019 timerText;
    /**
     * Static so the countdown carries over the new screen made on each retry. Only a fresh,
     * non-aborted reconnect or a failed first connect (MatchConnectScreen) resets it.
     */
    static long reconnectStartTime = class_156.method_658();
    public final String disconnectReason;
    private boolean screenBuilt = false; // Track if screen has been built
    /**
     * Flipped to true once by checkConnected. Chooses which status lines addStatusWidgets builds.
     */
    private boolean connectedToMcQueue = false; // Track if connected to MC queue

    public ReconnectScreen(class_437 parent, String disconnectReason) {
        super(parent);
        this.disconnectReason = disconnectReason;
    }

    /**
     * Can be called from any thread. The work is posted to the client thread, and whatever screen
     * is current then becomes the parent.
     */
    public static void reconnect(String disconnectReason, RankedMatch match) {
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            ReconnectScreen.reconnect(disconnectReason, client.field_1755, client, match);
        });
    }

    public static void reconnect(String disconnectReason, class_437 parent, class_310 client, RankedMatch match) {
        ReconnectScreen.reconnect(disconnectReason, parent, client, false, match);
    }

    public static void reconnect(String disconnectReason, class_437 parent, class_310 client, boolean aborted, RankedMatch match) {
        LanleLio.LOGGER.info("Reconnecting to match...");
        // Retries pass aborted = true and keep the running countdown. Only a fresh disconnect
        // restarts the 30 seconds, unless it is dropped below.
        if(!aborted && !(client.field_1755 instanceof MatchConnectScreen)) {
            LanleLio.LOGGER.error("Resetting timer");
            reconnectStartTime = class_156.method_658();
        }

        // A fresh attempt is dropped while any MatchConnectScreen is already showing. Retries get through
        // and replace it.
        if(client.field_1755 instanceof MatchConnectScreen && !aborted) {
            LanleLio.LOGGER.error("Attempt to reconnect (not second time) while already connecting");
            return;
        }
        
        // Init reads LanleLio.pvpMatch for the loading texture, so building the screen without a
        // match would fail.
        if(LanleLio.pvpMatch == null) {
            LanleLio.LOGGER.error("Attempted to reconnect - but there's no match to reconnect too");
            return;
        }

        // Both the parsed address and the server entry come from the same match server address.
        class_639 address = class_639.method_2950(com.lanlelio.N.MatchConnection.matchServerAddress(match));
        class_642 serverEntry = new class_642("PVP Ranked Match", com.lanlelio.N.MatchConnection.matchServerAddress(match), true);

        ReconnectScreen screen = new ReconnectScreen(parent, disconnectReason);
        // The client is prepared in this order, then the new screen is made current, and only then
        // is its connection started.
        client.method_18099();
        client.method_38932();
        class_7569 profileDependencies = class_7569.method_44589(serverEntry.field_3761);
        client.method_44376(profileDependencies);
        client.method_51253().method_51266(class_8497.class_8500.field_44569, serverEntry.field_3761, serverEntry.field_3752);
        client.method_1507(screen);
        screen.connect(client, address, serverEntry, match);
    }

    public static void attemptReconnectAgain(String disconnectReason, RankedMatch match) {
        // When the reconnect screen is gone, a new attempt starts with aborted = true, so the
        // countdown keeps running instead of restarting.
        if(class_310.method_1551().field_1755 instanceof ReconnectScreen) {
            ((ReconnectScreen) class_310.method_1551().field_1755).retryConnect(disconnectReason, match);
        } else {
            LanleLio.LOGGER.error("Tried to reconnect (again) while not on reconnect screen, may have canceled, restarting connect process");
            class_310.method_1551().execute(() -> {
                ReconnectScreen.reconnect(disconnectReason, class_310.method_1551().field_1755, class_310.method_1551(), true, match);
            });
        }
    }

    private void retryConnect(String disconnectReason, RankedMatch match) {
        LanleLio.LOGGER.error("Reconnect failed: Attempting again");
        // Under the screen's lock: marks the attempt cancelled, cancels any pending connect task
        // and disconnects any open connection with the aborted text. abandonMatch repeats this
        // block.
        synchronized (this) {
            this.field_2409 = true;
            if (this.field_44971 != null) {
                this.field_44971.cancel(true);
                this.field_44971 = null;
            }
            if (this.field_2411 != null) {
                this.field_2411.method_10747(ABORTED_TEXT);
            }
        }
        // Posted with aborted = true. The current screen is still this connect screen, so the
        // duplicate check lets the call through and the countdown is not reset.
        class_310.method_1551().execute(() -> {
            ReconnectScreen.reconnect(disconnectReason, class_310.method_1551().field_1755, class_310.method_1551(), true, match);
        });
    }


    private static int secondsRemaining() {
        // The cast applies to the elapsed milliseconds before the division, and the result is
        // clamped to 0..30. Example: 12,345 ms elapsed gives 12, so 18 seconds remain; 31,000 ms
        // gives -1, clamped to 0.
        return class_3532.method_15340(30 - (int)(class_156.method_658() - reconnectStartTime) / 1000, 0, 30);
    }

    @Override
    public void method_25426() {
        int topMargin = 20;
        int margin = 15;
        int margin_small = 1;
        // The file name is built from the current match, so this needs LanleLio.pvpMatch to be
        // set.
        this.LOADING_TEXTURE = new class_2960("lanlelio", "textures/gui/" + LanleLio.pvpMatch.mode.getKey() + "loadingscreen.png");
        // The layout area is the screen minus the top margin; it is placed at y = 20 further down.
        class_7843 layout = new class_7843(this.field_22789, this.field_22790 - topMargin);
        layout.method_46450().method_46472().method_46464(4);
        class_7845 flowLayout = layout.method_46441(new class_7845());
        flowLayout.method_46458().method_46467().method_46464(4);
        // One column, so every child below stacks vertically in the order added.
        class_7845.class_7939 children = flowLayout.method_47610(1);
        children.method_47616().method_46464(2); // 2nd is spacing (vertical)
        
        // Reserves a 48x48 slot in the column; pressing it does nothing.
        logo = new class_344(0, 0, 48, 48, 0, 0, 0, BLANK_TEXTURE, 256, 256, button -> {});
        children.method_47612(logo);
        children.method_47612(new class_7852(this.field_22789, margin_small));
        children.method_47612(new class_7842(class_2561.method_43470("You have been disconnected from the match!"), this.field_22793));
        children.method_47612(new class_7852(this.field_22789, margin));
        
        // Which lines appear depends on connectedToMcQueue, so they change only when init runs
        // again.
        addStatusWidgets(children);
        children.method_47612(new class_7852(this.field_22789, 10));
        
        timerText = new class_8019(this.field_22793, timerMessage(), this.field_22789);
        children.method_47612(timerText);
        children.method_47612(new class_7852(this.field_22789, margin));
        statusText = new class_7842(class_2561.method_43471("connect.connecting"), this.field_22793);
        children.method_47612(statusText);
        children.method_47612(new class_7852(this.field_22789, margin));
        // Sizes are settled first; then the layout is placed horizontally centered and
        // top-aligned, and each widget is added to the screen.
        layout.method_48222();
        class_7843.method_46443(layout, 0, topMargin, this.field_22789, this.field_22790, 0.5f, 0.0f);
        layout.method_48206(this::method_37063);
        
        this.screenBuilt = true; // Mark screen as built
    }

    public void setConnectedToMcQueuepid(boolean connected) {
        this.connectedToMcQueue = connected;
        // Before the first init there are no widgets to rebuild; init will read the flag when it
        // runs.
        if (screenBuilt) { // Only rebuild if screen exists
            this.method_41843();
        }
    }

    private void addStatusWidgets(class_7845.class_7939 children) {
        if(connectedToMcQueue) {
            children.method_47612(new class_8019(this.field_22793, class_2561.method_43470("Waiting for server..."), this.field_22789));
        } else {
            children.method_47612(new class_8019(this.field_22793, class_2561.method_43470("Waiting for connection..."), this.field_22789));
            children.method_47612(new class_7852(this.field_22789, 2));
            children.method_47612(new class_8019(this.field_22793, class_2561.method_43470("If this takes too long, your internet may be down").method_27692(class_124.field_1061), this.field_22789));
        }
    }

    private void checkConnected() {
        // Only switches once: after the flag is set, later ticks skip the rebuild.
        if(this.field_2411 != null && ((com.lanlelio.N.MatchConnection) this.field_2411).isConnected() && !connectedToMcQueue) {
            setConnectedToMcQueuepid(true);
        }
    }

    private class_2561 timerMessage() {
        return class_2561.method_43470(String.format("%ss", secondsRemaining()));
    }

    private void updateTimer() {
        timerText.method_25355(timerMessage());
        // When the count reaches zero, the match is abandoned and a different screen replaces this
        // one.
        if(secondsRemaining() == 0) {
            LanleLio.LOGGER.info("Canceling reconnect because {}s timer ran out", 30);
            abandonMatch();

        }
    }

    /**
     * Reports the abandon, cancels the connection the same way retryConnect does, opens a new
     * MainScreen whose Back leads to a fresh LobbyScreen, then refreshes the player profile.
     */
    private void abandonMatch() {
        LanleLio.LOGGER.info("Abandoned Match");
        MatchParticipation.INSTANCE.abandon();
        GameState.onMatchAbandoned();
        
        synchronized(this) {
            this.field_2409 = true;
            if (this.field_44971 != null) {
                this.field_44971.cancel(true);
                this.field_44971 = null;
            }
            if (this.field_2411 != null) {
                this.field_2411.method_10747(ABORTED_TEXT);
            }
        }

        field_22787.method_1507(new MainScreen(new LobbyScreen()));
        com.lanlelio.B.QueuepidClient.refreshPlayerProfile();
    }

    @Override
    void setStatus(class_2561 status) {
        // Keeps the parent's status field and the visible text widget in step.
        super.field_2413 = status;
        statusText.method_25355(status);
    }

    @Override
    public void method_25393() {
        // Any exception from the parent tick, the connection check or the timer is logged, so one
        // failing tick does not propagate out of the screen.
        try {
            super.method_25393();
            checkConnected();
            updateTimer();
        } catch (Exception e) {
            LanleLio.LOGGER.error("Error while ticking reconnect screen");
            e.printStackTrace();
        }
        
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The background goes first and the widgets next; the logo is drawn last, so it covers the
        // placeholder button.
        this.method_25420(graphics);
        for (class_4068 drawable : this.field_33816) {
            drawable.method_25394(graphics, mouseX, mouseY, delta);
        }
        RenderSystem.enableBlend();
        
        // Draws the full 256x256 logo texture scaled into the placeholder's bounds, with blending
        // on only for this draw.
        graphics.method_25293(com.lanlelio.autoupdater.ScreenTextures.LOGO_TEXTURE, logo.method_46426(), logo.method_46427(), logo.method_25368(), logo.method_25364(), 0.0f, 0.0f, 256, 256, 256, 256);
        RenderSystem.disableBlend();
    }

    @Override
    public void method_25420(class_332 graphics) {
        // Draws the per-mode loading texture set in init, scaled from a 2560x1440 base.
        ClientUtils.drawScaled(graphics, this, LOADING_TEXTURE, 2560, 1440);
    }


}
