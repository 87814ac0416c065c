/*
 * Plays back a recorded match, stored as a tree of named entries, inside the client's embedded
 * server. Each render frame, tickBeforeRender advances a wall-clock replay time and moves five
 * 1-based cursors (occasional, universal action, tick, action, frame) past every entry earlier
 * than that time. It wraps what it passes as ReplayEvent objects, sorts them by recorded time and
 * applies them. It then blends the two frames around the current time into the local player's
 * pose, hands, limbs and hurt state. Seeking resets every cursor and score field and replays from
 * the start in one pass flagged as a skip. The camera mode (recorded player, second player from
 * ReplayEntityTracker, or freecam) decides which blended values reach the client player.
 */
package com.lanlelio.P.B;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1130;
import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2371;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2535;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_317;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3242;
import net.minecraft.class_327;
import net.minecraft.class_3283;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3695;
import net.minecraft.class_3738;
import net.minecraft.class_3950;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_4618;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5253;
import net.minecraft.class_5632;
import net.minecraft.class_5684;
import net.minecraft.class_6880;
import net.minecraft.class_6904;
import net.minecraft.class_703;
import net.minecraft.class_743;
import net.minecraft.class_746;
import net.minecraft.class_7497;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.class_8000;
import net.minecraft.class_8001;
import net.minecraft.class_8002;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2ic;

/**
 * Client-only. The fields fall into three groups: playback cursors and clocks, camera-mode flags,
 * and blended player values that freecam rendering reads back after the client player has been
 * moved away.
 */
@Environment(EnvType.CLIENT)
public class ReplayServer extends class_1132 {
    /**
     * Built in the constructor with an empty map, and handed out by method_3772, so replays carry
     * no advancements.
     */
    private final class_1863 advancementManager;
    /**
     * The whole recording, only read here. Keys used include "mode", "winloss", "duration",
     * "roundN", "occasionals", "ticks", "actions", "uniActionsList" and "entityuuidlist".
     */
    private final class_2487 replayData;
    /**
     * Read from "duration" as a long. It is the upper bound for seeks and the time pinned once the
     * last frame is reached. isAtEnd compares against it exactly.
     */
    public final float durationMS;

    /**
     * All cursors are 1-based. occasionalIndex, actionIndex and uniActionIndex 0 mean none has been
     * applied yet, so the scans start at entry 1.
     */
    private int frameIndex = 1;
    private int tickIndex = 1;
    private int occasionalIndex = 0;
    private int actionIndex = 0;
    private int uniActionIndex = 0;
    /**
     * Passed to every lookup and reset to 1 on each seek. getFrame and hasFrame resolve the
     * holding round through roundOfFrame, and the other lookups build their keys without it.
     */
    private int roundIndex = 1; // 1 indexed
    /**
     * -1 means no update has run yet. The first updateReplayTime takes the current clock here, so
     * the first step adds zero elapsed time.
     */
    private long lastUpdateMs = -1;
    /**
     * -1 until the first updateReplayTime, which sets it to 0. After that it grows by speed times
     * elapsed wall milliseconds, and skipToTimeSeconds and the end-of-replay branch set it
     * directly.
     */
    private float replayTimeMs = -1;
    /**
     * Multiplies the replay clock in updateReplayTime and is handed to replayTimer while not
     * paused. sliderSpeedValue is stored beside it by setSpeed.
     */
    private double speed = 1;
    public double sliderSpeedValue = 0.4D;
    /**
     * Set by onProcessOnGameJoinPacket. A second call only logs an error and still proceeds.
     */
    private boolean initialized = false;
    private boolean paused = false;
    /**
     * freeCam and spectatingPlayerTwo are never both true. enterFreeCam clears the second, and
     * both spectate methods clear the first. Both false means the view follows the recorded
     * player.
     */
    private boolean freeCam = false;
    private boolean spectatingPlayerTwo = false;
    /**
     * Captured from method_1488 in setPaused whenever the replay was running before the call.
     */
    public float pausedTickDelta = 0.0F;
    /**
     * Recorded cursor position in screen space: half the window size plus the frame's "mx"/"my"
     * offset. The render-only screen is drawn with these instead of the real mouse.
     */
    protected int mouseX = 0;
    protected int mouseY = 0;
    /**
     * Stack shown on the recorded cursor. It is read from the frame's "cstack" only while that
     * frame has the inventory open.
     */
    protected class_1799 cursorStack = class_1799.field_8037;
    public final com.lanlelio.O.MatchMode matchMode;
    public final com.lanlelio.P.MatchResult winLossState;
    /**
     * Inventory screen drawn over the replay that ignores all input. It is swapped only through
     * setRenderOnlyScreen so the old one is removed and the new one set up in order.
     */
    public class_465<class_1723> renderOnlyScreen = null;

    /**
     * Its speed is 0 while paused, speed otherwise, and forced to 1 during a freecam tick. It is
     * reset when the server shuts down.
     */
    private final com.lanlelio.C.GameSpeed replayTimer = new com.lanlelio.C.GameSpeed();
    private static final class_2960 CURSOR_TEXTURE = new class_2960("lanlelio", "textures/gui/replay/windowscursor.png");
    /**
     * Recorded time of the latest round-end, countdown, go and match-over events applied since
     * start or the last seek. Long.MIN_VALUE marks one not yet reached. render unboxes these, so
     * all four keys must stay present.
     */
    private final EnumMap<ReplayEventType, Long> universalActionTimes;
    private long particleBaseTime = -1L;
    private float previousTime; // replay time in ms at the previous update
    /**
     * True only during a tickBeforeRender(true) pass. loadUniAction checks it to drop sounds and
     * particles while jumping.
     */
    private boolean skippingFrame = false;
    /**
     * Blended recorded position, velocity and angles, written every frame even in freecam.
     * enterFreeCam and renderPlayerEntityForFreecam read them to place the recorded body once the
     * client player is flying free. applyPosition always writes the velocities as 0.
     */
    public double playerx = 0;
    public double playery = 0;
    public double playerz = 0;
    public double playervelx = 0;
    public double playervely = 0;
    public double playervelz = 0;
    public float playeryaw = 0;
    public float playerpitch = 0;
    public float playerheadyaw = 0;
    public float playerdamagetilt = 0;
    public int playerhurttime = 0;
    public int playermaxhurttime = 0;
    /**
     * applyChanges copies these onto the held-item pose only when they are non-null.
     */
    public class_4587 playermainhandmatrix = null;
    public class_4587 playeroffhandmatrix = null;
    /**
     * Score and ratings drawn by render. They are set by round-end and match-over universal
     * actions and zeroed on every seek, so a jump back shows the score as of the target time.
     */
    private int roundsYou = 0;
    private int roundsThem = 0;
    private double ratingYou = 0.0D;
    private double ratingThem = 0.0D;
    private boolean matchOverFlag = false;
    /**
     * Sampled from the server-side player at the start of each server tick in method_3748.
     */
    public int armorValue = 0;

    /**
     * Order matters here. The universal times map must be filled before any render call, because
     * render unboxes its values. The player manager is installed before the mode is read, which
     * works because its join hook reads matchMode only when a player joins. An out-of-range "mode"
     * or "winloss" ordinal throws from the constructor.
     */
    public ReplayServer(class_2487 replayData, Thread serverThread, class_310 minecraftClient, class_32.class_5143 session, class_3283 dataPackManager, class_6904 saveLoader, class_7497 apiServices, class_3950 progressListenerFactory) {
        super(serverThread, minecraftClient, session, dataPackManager, saveLoader, apiServices, progressListenerFactory);
        this.replayData = replayData;
        this.field_4563 = new class_3242(this);
        this.universalActionTimes = new EnumMap<>(ReplayEventType.class);
        this.initUniversalActionTimes();

        // The installed player manager subclass gives every joining player the game mode
        // RankedMatch.gameModeFor picks for the match mode. It does this after the base join
        // handling has run.
        method_3846(new class_1130(this, method_46221(), field_24371) {
            @Override
            public MinecraftServer method_14561() {
                return super.method_4811();
            }

            @Override
            public void method_14570(class_2535 connection, class_3222 player) {
                super.method_14570(connection, player);
                player.method_7336(com.lanlelio.O.RankedMatch.gameModeFor(matchMode));
            }
        });

        this.advancementManager = new class_1863();
        // Loaded with an empty map and null arguments, so the manager holds no entries.
        this.advancementManager.method_20705(new HashMap<>(), null, null);

        this.matchMode = com.lanlelio.O.MatchMode.values()[replayData.method_10550("mode")];
        this.winLossState = com.lanlelio.P.MatchResult.values()[replayData.method_10550("winloss")];
        // Stored as a float, so later comparisons with replayTimeMs happen in float.
        this.durationMS = replayData.method_10537("duration");

        // Cleared on each new replay, so the keybind hint starts hidden.
        com.lanlelio.L.G.ReplayScreen.showKeybinds = false;
    }

    /**
     * Called from the constructor and at every seek. All four entries go back to Long.MIN_VALUE,
     * so the overlay shows no countdown or round end until the skip pass reapplies the events
     * before the target.
     */
    private void initUniversalActionTimes() {
        this.universalActionTimes.put(ReplayEventType.UNIVERSAL_ROUND_END_ACTION, Long.MIN_VALUE);
        this.universalActionTimes.put(ReplayEventType.UNIVERSAL_321_ACTION, Long.MIN_VALUE);
        this.universalActionTimes.put(ReplayEventType.UNIVERSAL_GO_ACTION, Long.MIN_VALUE);
        this.universalActionTimes.put(ReplayEventType.UNIVERSAL_MATCH_OVER_ACTION, Long.MIN_VALUE);
    }

    /**
     * Does nothing if already in freecam. It gives the client player's own server copy game mode
     * field_9219 and parks the client player one block above and one block behind the followed
     * body, facing its yaw with pitch 45. The factor 0.017453292 turns degrees into radians.
     * Example: yaw 0 gives sin 0 = 0 and cos 0 = 1, so x is unchanged and z drops by 1.
     */
    public void enterFreeCam() {
        if (!freeCam) {
            method_3760().method_14571().forEach(p -> {
                if (p.method_5667().equals(field_5518.field_1724.method_5667())) {
                    p.method_7336(class_1934.field_9219);
                }
            });

            // When player two is followed and still exists, the camera starts behind that entity
            // instead of the recorded player.
            if (isSpectatingPlayerTwo() && playerTwoExists()) {
                com.lanlelio.P.B.ReplayPlayerEntity player2 = ReplayEntityTracker.getLastCreatedPlayer();
                field_5518.field_1724.method_5808(
                        player2.method_23317() + class_3532.method_15374(player2.method_36454() * 0.017453292F),
                        player2.method_23318() + 1,
                        player2.method_23321() - class_3532.method_15362(player2.method_36454() * 0.017453292F),
                        player2.method_36454(),
                        45.0F
                );
            } else {
                field_5518.field_1724.method_5808(
                        playerx + class_3532.method_15374(playeryaw * 0.017453292F),
                        playery + 1,
                        playerz - class_3532.method_15362(playeryaw * 0.017453292F),
                        playeryaw,
                        45.0F
                );
            }

            // The client player is passed to method_1504, the same call spectatePlayerTwo makes
            // with player two's entity. This ensures freecam views from the moved client player.
            field_5518.method_1504(field_5518.field_1724);
            this.freeCam = true;
            this.spectatingPlayerTwo = false;
        }
    }

    /**
     * Runs unconditionally. It undoes freecam by giving every server player the match game mode
     * again, then hands method_1504 the client player.
     */
    public void spectatePlayerOne() {
        this.freeCam = false;
        this.spectatingPlayerTwo = false;
        method_3760().method_14571().forEach(p -> p.method_7336(com.lanlelio.O.RankedMatch.gameModeFor(matchMode)));
        field_5518.method_1504(field_5518.field_1724);
    }

    /**
     * A no-op when ReplayEntityTracker has no last-created player, so the mode flags stay as they
     * were.
     */
    public void spectatePlayerTwo() {
        if (playerTwoExists()) {
            this.freeCam = false;
            this.spectatingPlayerTwo = true;
            method_3760().method_14571().forEach(p -> p.method_7336(com.lanlelio.O.RankedMatch.gameModeFor(matchMode)));
            field_5518.method_1504(ReplayEntityTracker.getLastCreatedPlayer());
        }
    }

    /**
     * Both skips go through skipToTimeSeconds, which clamps to 0..durationMS. Example: at 3 s with
     * a 5 s skip amount, skipping back targets -2 s, which lands on 0.
     */
    public void skipForward() {
        skipToTimeSeconds(getTimeSeconds() + com.lanlelio.E.ReplaySkipAmount.getSeconds());
    }

    public void skipBackward() {
        skipToTimeSeconds(getTimeSeconds() - com.lanlelio.E.ReplaySkipAmount.getSeconds());
    }

    public boolean playerTwoExists() {
        return ReplayEntityTracker.getLastCreatedPlayer() != null;
    }

    /**
     * True whenever the camera is not the recorded player's own view, so that body must be drawn.
     */
    public boolean shouldRenderSelf() {
        return this.isInFreecam() || this.isSpectatingPlayerTwo();
    }

    public boolean isInFreecam() {
        return this.freeCam;
    }

    /**
     * Derived state: the default mode when neither freecam nor player two is active.
     */
    public boolean isSpectatingPlayerOne() {
        return !this.isSpectatingPlayerTwo() && !this.isInFreecam();
    }

    public boolean isSpectatingPlayerTwo() {
        return this.spectatingPlayerTwo;
    }

    /**
     * Runs the base setup first, then on the rule set from method_3767 turns six boolean rules off
     * and sets one numeric rule to 0. It also sets field_28075 to the match's game mode, passes
     * false to method_14607 and sets the difficulty through method_3776.
     */
    @Override
    public boolean method_3823() {
        boolean result = super.method_3823();
        method_3760().method_14607(false);
        this.field_28075 = com.lanlelio.O.RankedMatch.gameModeFor(matchMode);

        method_3767().method_20746(class_1928.field_19409).method_20758(false, this);
        method_3767().method_20746(class_1928.field_19390).method_20758(false, this);
        method_3767().method_20746(class_1928.field_19391).method_20758(false, this);
        method_3767().method_20746(class_1928.field_19388).method_20758(false, this);
        method_3767().method_20746(class_1928.field_19406).method_20758(false, this);
        method_3767().method_20746(class_1928.field_19387).method_20758(false, this);
        method_3767().method_20746(class_1928.field_19399).method_35236(0, this);
        method_3776(class_1267.field_5807, true);

        return result;
    }

    /**
     * Called once per rendered frame, or once with skipFrame true after a seek. It first collects
     * every due entry from the five tables into one list. The list is sorted by recorded time and
     * applied one event at a time, each in its own try so a bad event is logged and the rest still
     * run. Only then are the two frames around the current time blended into the player. The
     * finally block clears the skip state even on early return or failure.
     */
    public void tickBeforeRender(boolean skipFrame) {
        try {
            updateReplayTime();

            final float time = getReplayTimeMs();

            // Only logged. A backwards step does not stop the frame.
            if (time < previousTime) {
                LanleLio.LOGGER.error("Went backwards, old replay time {} new {}", previousTime, time);
            }

            previousTime = time;

            class_746 player = field_5518.field_1724;

            // Without a client player nothing can be applied. The finally block still resets the
            // skip flags.
            if (player == null) {
                LanleLio.LOGGER.error("Could not tick replay on render as player is null... how?");
                new Exception("uh oh").printStackTrace();
                return;
            }

            // Local logging switches. A skip pass turns on occasional and frame logging.
            final boolean occasionalspew = false || skipFrame;
            final boolean actionspew = false;
            final boolean uniactionspew = false;
            final boolean ticksspew = false;
            final boolean framespew = false || skipFrame;
            final boolean skippedspew = false;

            // Sets skippingFrame before any event is applied, so loadUniAction drops every sound
            // and particle met during the jump.
            if (skipFrame) {
                LanleLio.LOGGER.info("Skip frame");
                this.skippingFrame = true;

                // Reset the particle base time for the skip
                this.particleBaseTime = 0L;

                field_5518.field_1713.method_48015(); // clears particles after jumps
            }

            // The first occasional is loaded at once, whatever its time, when none has been
            // applied yet. loadOccasional moves the cursor to 1 itself, so the scan below starts
            // from entry 2 and does not queue entry 1 again.
            if (this.occasionalIndex == 0 && this.hasOccasional(roundIndex, 1)) {
                this.loadOccasional(this.getOccasional(roundIndex, 1), player);
            }

            List<ReplayEvent> events = new ArrayList<>();

            {
                // Advances past every occasional earlier than now but queues only the last one
                // passed. Example: cursor 1 and occasionals at 0, 5000 and 10000 ms with time 7200
                // moves the cursor to 2 and queues occasional 2 alone.
                int old = this.occasionalIndex;

                while (this.hasOccasional(roundIndex, this.occasionalIndex + 1) && this.getOccasional(roundIndex, this.occasionalIndex + 1).method_10537("time") < time) {
                    this.occasionalIndex++;
                }

                // Only the last occasional reached gets loaded
                if (old != this.occasionalIndex) {
                    events.add(new OccasionalEvent(this.getOccasional(this.roundIndex, this.occasionalIndex)));
                }

                if (occasionalspew) {
                    LanleLio.LOGGER.info("Loading occasional {} at time {}", this.occasionalIndex, time);
                }
            }

            // Time of the current occasional. The action scan below drops actions recorded before
            // it.
            final long occasionalTime = this.getOccasional(roundIndex, this.occasionalIndex).method_10537("time");

            {
                // Universal actions are gathered in their own list first, so a chunk unload can
                // cancel a chunk load queued earlier in the same pass before either reaches the
                // world.
                List<UniversalActionEvent> uniActionEvents = new ArrayList<>();

                while (this.hasUniAction(roundIndex, this.uniActionIndex + 1) && this.getUniAction(roundIndex, this.uniActionIndex + 1).method_10537("time") < time) {
                    class_2487 uniAction = this.getUniAction(roundIndex, this.uniActionIndex + 1);

                    ReplayEventType theType = ReplayEventType.fromId(uniAction.method_10558("type"));

                    // An entry with an unknown type is skipped but still consumed, so the cursor
                    // cannot stall on it.
                    if (theType == null) {
                        LanleLio.LOGGER.error("Replay looked at null uniAction type");
                        this.uniActionIndex++;
                        continue;
                    }

                    // Unloads matter only in modes that use the custom chunk system. Elsewhere
                    // they are consumed and discarded.
                    if (theType == ReplayEventType.UNIVERSAL_CHUNK_UNLOAD && !useCustomChunkSystem()) {
                        this.uniActionIndex++;
                        continue;
                    }

                    // On a chunk unload, cancel any pending load of the same chunk.
                    // If a load was cancelled, the unload itself is dropped as well.

                    boolean skippedRemove = false;

                    // The unload's coordinates sit in "data"/"data2", while a load keeps them in
                    // "data2"/"data3". Example: an unload with data 4 and data2 -7 cancels any
                    // queued load whose data2 is 4 and data3 is -7.
                    if (theType == ReplayEventType.UNIVERSAL_CHUNK_UNLOAD) {
                        int chunkX = uniAction.method_10550("data");
                        int chunkZ = uniAction.method_10550("data2");

                        List<UniversalActionEvent> toRemove = new ArrayList<>();

                        // So, given we have the chunk x and z coords, lets go back and find a matching load
                        for (UniversalActionEvent event : uniActionEvents) {
                            ReplayEventType eventType = ReplayEventType.fromId(event.data.method_10558("type"));

                            if (eventType == null) {
                                LanleLio.LOGGER.error("Replay looked at null uniAction type");
                                continue;
                            }

                            if (eventType != ReplayEventType.UNIVERSAL_CHUNK_LOAD) {
                                continue;
                            }

                            int eventX = event.data.method_10550("data2");
                            int eventZ = event.data.method_10550("data3");

                            if (chunkX == eventX && chunkZ == eventZ) {
                                toRemove.add(event);
                            }
                        }

                        // skippedRemove turns true after the first successful removal, so a
                        // cancelled pair vanishes entirely. If a removal fails, the loop stops,
                        // and the unload is queued only when nothing was removed before the
                        // failure.
                        for (UniversalActionEvent event : toRemove) {
                            boolean removed = uniActionEvents.remove(event);
                            if (!removed) {
                                LanleLio.LOGGER.error("Failed to remove old chunk load when also loading an unload for the same chunk! letting it go through");
                                break;
                            }
                            skippedRemove = true;
                        }
                    }

                    // The cursor moves past every scanned entry whether it was queued, cancelled
                    // or dropped.
                    this.uniActionIndex++;

                    if (!skippedRemove) {
                        uniActionEvents.add(new UniversalActionEvent(uniAction));

                        if (uniactionspew) {
                            LanleLio.LOGGER.info("Loading universal action {} at time {}", this.uniActionIndex, time);
                        }
                    }
                }

                events.addAll(uniActionEvents);
            }

            {
                // Same pattern as occasionals: the cursor passes every due tick and only the last
                // one is queued.
                int old = this.tickIndex;
                while (this.hasTick(roundIndex, this.tickIndex + 1) && this.getTick(roundIndex, this.tickIndex + 1).method_10537("time") < time) {
                    this.tickIndex++;
                }

                // Only the last tick reached gets loaded
                if (old != this.tickIndex) {
                    events.add(new TickEvent(this.getTick(this.roundIndex, this.tickIndex)));
                }

                if (ticksspew) {
                    LanleLio.LOGGER.info("Loading tick {} at time {}", this.tickIndex, time);
                }
            }

            {
                // Unlike occasionals, ticks and frames, every due action is considered here, not
                // just the last.
                while (this.hasAction(roundIndex, this.actionIndex + 1) && this.getAction(roundIndex, this.actionIndex + 1).method_10537("time") < time) {

                    this.actionIndex++;

                    // An action is queued only when it is not earlier than the current
                    // occasional's time. The cursor still moves past every action it scans.
                    if (this.getAction(roundIndex, this.actionIndex).method_10537("time") >= occasionalTime) {
                        events.add(new ActionEvent(this.getAction(roundIndex, this.actionIndex)));
                        if (actionspew) {
                            LanleLio.LOGGER.info("Loading action {} at time {}", this.actionIndex, time);
                        }
                    }
                }
            }

            {
                // Each frame passed over that is not the last becomes a SkippedFrameEvent paired
                // with its successor. The last becomes a full FrameEvent. Example: cursor 10,
                // frames 11, 12 and 13 due and 14 not: skipped events (11,12) and (12,13) are
                // queued, the cursor ends on 13 and FrameEvent(13) is queued.
                int old = this.frameIndex;
                while (this.hasFrame(roundIndex, this.frameIndex + 1) && this.getFrame(roundIndex, this.frameIndex + 1).method_10537("time") < time) {
                    this.frameIndex++;
                    if (this.hasFrame(roundIndex, this.frameIndex + 1) && this.getFrame(roundIndex, this.frameIndex + 1).method_10537("time") < time) {
                        events.add(new SkippedFrameEvent(this.getFrame(roundIndex, this.frameIndex), this.getFrame(roundIndex, this.frameIndex + 1), replayData.method_10562("entityuuidlist"), player, frameIndex));
                        if (skippedspew) {
                            LanleLio.LOGGER.info("Loading skipped frame {} at time {}", this.frameIndex, time);
                        }
                    }
                }

                // Only the last frame reached gets fully loaded
                if (old != this.frameIndex) {
                    events.add(new FrameEvent(this.getFrame(this.roundIndex, this.frameIndex)));
                }

                if (framespew) {
                    LanleLio.LOGGER.info("Loading frame {} at time {}", this.frameIndex, time);
                }
            }

            // ArrayList sorting is stable, so events with equal times keep their queue order:
            // occasional, universal actions, tick, actions, then frames.
            events.sort(new TimeComparator());

            for (ReplayEvent event : events) {
                try {
                    event.apply(this, player);
                } catch (Exception ex) {
                    LanleLio.LOGGER.error("Error reading replay event of type {} at time {}", event.getClass().getSimpleName(), event.time);
                    ex.printStackTrace();
                }
            }

            class_2487 before;
            class_2487 after;

            float delta;

            // Normally before is the current frame and after the next. The delta comes from
            // method_37960 over the current time and the two frames' times, held to 0..1 by
            // method_15363.
            if (hasFrame(this.roundIndex, this.frameIndex + 1)) {
                before = this.getFrame(this.roundIndex, this.frameIndex);
                after = this.getFrame(this.roundIndex, this.frameIndex + 1);
                delta = class_3532.method_15363(class_3532.method_37960(time, before.method_10537("time"), after.method_10537("time")), 0.0F, 1.0F);
            } else {
                // No next frame means the recording is over. Playback pauses and time is pinned to
                // durationMS so isAtEnd holds and togglePaused refuses. The last two frames are
                // used with delta 1, so the pose is exactly the last frame's.
                if (!paused) {
                    this.setPaused(true);
                }
                this.replayTimeMs = durationMS;
                this.lastUpdateMs = class_156.method_658();
                before = this.getFrame(this.roundIndex, this.frameIndex - 1);
                after = this.getFrame(this.roundIndex, this.frameIndex);
                delta = 1.0F;
            }

            // Rotation must come first: applyPosition blends yaw and pitch from the player's
            // field_5982/field_6004 and current angles, which applyRotation has just set to the
            // same values.
            this.applyRotation(delta, before, after, player);
            this.applyPosition(delta, before, after, player);
            this.applyPartialTick(delta, before, after);

            // The damage tilt is used only from the recorded player's own view and is floored at
            // 0. getDamageTilt later divides it by 10.
            if (isSpectatingPlayerOne()) {
                this.playerdamagetilt = class_3532.method_16439(delta, before.method_10583("dmgtilt"), after.method_10583("dmgtilt"));
                if (this.playerdamagetilt < 0.0F) {
                    this.playerdamagetilt = 0.0F;
                }
            } else {
                this.playerdamagetilt = 0.0F;
            }
            // Always blended and stored. The branch below decides whether these or other values
            // reach the client player.
            this.playerhurttime = class_3532.method_48781(delta, before.method_10550("timehurt"), after.method_10550("timehurt"));
            this.playermaxhurttime = class_3532.method_48781(delta, before.method_10550("maxhurt"), after.method_10550("maxhurt"));

            // Hurt values depend on the view. Freecam zeroes them, player two copies them from
            // ReplayEntityTracker.getLastCreatedPlayer(), and otherwise the recorded values apply.
            if (this.isInFreecam()) {
                player.field_6235 = 0; // hurt time
                player.field_6254 = 0; // max hurt time
                if (field_5518.method_1560() instanceof class_1309) {
                    ((class_1309) field_5518.method_1560()).field_6254 = 0;
                }
            } else if (this.isSpectatingPlayerTwo() && playerTwoExists()) {
                player.field_6235 = ReplayEntityTracker.getLastCreatedPlayer().field_6235; // hurt time
                player.field_6254 = ReplayEntityTracker.getLastCreatedPlayer().field_6254; // max hurt time
                if (field_5518.method_1560() instanceof class_1309) {
                    ((class_1309) field_5518.method_1560()).field_6254 = ReplayEntityTracker.getLastCreatedPlayer().field_6254;
                }
            } else {
                player.field_6235 = this.playerhurttime; // hurt time
                player.field_6254 = this.playermaxhurttime; // max hurt time
                if (field_5518.method_1560() instanceof class_1309) {
                    ((class_1309) field_5518.method_1560()).field_6254 = this.playermaxhurttime;
                }
            }

            // field_42108 is replaced with ReplayLimbAnimator once. Later frames write limb values into the same
            // object.
            if (!(player.field_42108 instanceof ReplayLimbAnimator)) {
                player.field_42108 = new com.lanlelio.P.B.ReplayLimbAnimator();
            }
            ((com.lanlelio.P.B.ReplayLimbAnimator) player.field_42108).limbPos = class_3532.method_16439(delta, before.method_10583("limb"), after.method_10583("limb"));
            ((com.lanlelio.P.B.ReplayLimbAnimator) player.field_42108).limbSpeed = class_3532.method_16439(delta, before.method_10583("limbspeed"), after.method_10583("limbspeed"));

            // Both fields of each pair get the same blended value, so the held-item renderer has
            // nothing older to blend from.
            float equipprog = class_3532.method_16439(delta, before.method_10583("equipprog"), after.method_10583("equipprog"));
            field_5518.field_1773.field_4012.field_4043 = equipprog;
            field_5518.field_1773.field_4012.field_4053 = equipprog;

            float offequipprog = class_3532.method_16439(delta, before.method_10583("offequipprog"), after.method_10583("offequipprog"));
            field_5518.field_1773.field_4012.field_4052 = offequipprog;
            field_5518.field_1773.field_4012.field_4051 = offequipprog;

            // Swing progress is set on both player fields for the same reason. The renderer's
            // stacks are then refreshed from the player's two hand stacks.
            float swngprog = class_3532.method_16439(delta, before.method_10583("swngprog"), after.method_10583("swngprog"));
            player.field_6251 = swngprog;
            player.field_6229 = swngprog;
            field_5518.field_1773.field_4012.field_4047 = player.method_6047();
            field_5518.field_1773.field_4012.field_4048 = player.method_6079();

            // Other entities use the same delta and frame pair, so they stay in step with the
            // player.
            ReplayEntityTracker.applyEntityStates(delta, before, after, this.replayData.method_10562("entityuuidlist"), player, this.frameIndex);

            // The cursor moves only while the earlier frame has the inventory open. The recorded
            // values are offsets from the window centre. Example: with method_4486 at 854 and mx
            // 30 in both frames, mouseX becomes 457.
            if (before.method_10577("isinvopen")) {
                // lets set the cursor
                mouseX = class_310.method_1551().method_22683().method_4486() / 2 + class_3532.method_48781(delta, before.method_10550("mx"), after.method_10550("mx"));
                mouseY = class_310.method_1551().method_22683().method_4502() / 2 + class_3532.method_48781(delta, before.method_10550("my"), after.method_10550("my"));
            }

            // The skip pass ends with method_4881 on method_1483().
            if (skipFrame) {
                field_5518.method_1483().method_4881();
            }
        } catch (Exception ex) {
            LanleLio.LOGGER.error("Error in reading replay file");
            ex.printStackTrace();
        } finally {
            // Runs on every exit path, so the next normal frame plays sounds and particles again.
            this.particleBaseTime = -1L;
            this.skippingFrame = false;
        }
    }

    /**
     * Main hand is field_5808. Any other hand value gets the off-hand matrix.
     */
    public class_4587 getHeldItemMatrices(class_1268 hand) {
        if (hand == class_1268.field_5808) {
            return this.playermainhandmatrix;
        } else {
            return this.playeroffhandmatrix;
        }
    }

    /**
     * Static hook for held-item rendering. In a replay it overwrites both matrices of the stack's
     * current entry in place with the stored pose, when one is stored. In a live match it asks the
     * match overlay for the pose instead. The same stack object is always returned.
     */
    public static class_4587 applyChanges(class_4587 matrixStack, class_1268 hand) {
        if (ReplayCapture.isInReplay()) {
            class_4587 matrix = ReplayCapture.getReplayServer().getHeldItemMatrices(hand);

            if (matrix != null) {
                matrixStack.method_23760().method_23761().set(matrix.method_23760().method_23761());
                matrixStack.method_23760().method_23762().set(matrix.method_23760().method_23762());
            }
        } else if (LanleLio.pvpMatch != null) {
            if (hand == class_1268.field_5808) {
                ((com.lanlelio.C.MatchOverlay) LanleLio.pvpMatch.getOverlay()).applyMainHandPose(matrixStack);
            } else {
                ((com.lanlelio.C.MatchOverlay) LanleLio.pvpMatch.getOverlay()).applyOffHandPose(matrixStack);
            }
        }

        return matrixStack;
    }

    /**
     * Copies the current frame's recorded inputs onto the input object without blending. In
     * freecam, or when the frame is missing, the object keeps its own values.
     */
    public void loadMovement(class_743 input) {
        if (!this.isInFreecam() && hasFrame(this.roundIndex, this.frameIndex)) {
            class_2487 after = this.getFrame(this.roundIndex, this.frameIndex);

            input.field_3907 = after.method_10583("moveside");
            input.field_3905 = after.method_10583("moveforw");
            input.field_3910 = after.method_10577("pressforw");
            input.field_3909 = after.method_10577("pressback");
            input.field_3908 = after.method_10577("pressleft");
            input.field_3906 = after.method_10577("pressright");
            input.field_3904 = after.method_10577("jump");
            input.field_3903 = after.method_10577("presssneak");
        }
    }

    /**
     * Adds speed times the wall milliseconds since the last call, unless paused or method_1493 is
     * true. Example: speed 0.5 and 40 ms elapsed adds 20 ms. lastUpdateMs is refreshed every call,
     * so time spent paused is dropped instead of added later.
     */
    private void updateReplayTime() {
        if (this.lastUpdateMs == -1) {
            this.lastUpdateMs = class_156.method_658();
        }

        if (this.replayTimeMs == -1) {
            this.replayTimeMs = 0.0F;
        }

        if (!this.paused && !class_310.method_1551().method_1493()) {
            this.replayTimeMs += (this.speed * (class_156.method_658() - this.lastUpdateMs));
        }

        this.lastUpdateMs = class_156.method_658();
    }

    private float getReplayTimeMs() {
        return this.replayTimeMs;
    }

    /**
     * Yaw, pitch and head yaw are blended and stored for freecam use, with pitch held within
     * -90..90. They are written onto the client player only outside freecam, both to the current
     * angles and to field_5982/field_6004, so nothing older is blended in.
     */
    private void applyRotation(float delta, class_2487 before, class_2487 after, class_746 player) {
        float yaw = class_3532.method_16439(delta, before.method_10583("yaw"), after.method_10583("yaw"));
        float pitch = class_3532.method_16439(delta, before.method_10583("pitch"), after.method_10583("pitch"));
        this.playerheadyaw = class_3532.method_16439(delta, before.method_10583("headyaw"), after.method_10583("headyaw"));

        this.playeryaw = yaw;
        this.playerpitch = class_3532.method_15363(pitch, -90.0F, 90.0F);

        if (!this.isInFreecam()) {
            player.method_36456(yaw);
            player.method_36457(class_3532.method_15363(pitch, -90.0F, 90.0F));
            player.field_5982 = yaw;
            player.field_6004 = class_3532.method_15363(pitch, -90.0F, 90.0F);

            player.method_5847(this.playerheadyaw);
            player.method_5636(yaw);
        }
    }

    private float interpolate(float x0, float y0, float x1, float y1, float x) {
        float slope = (y1 - y0) / (x1 - x0);
        return y0 - (x0 * slope) + (slope * x);
    }

    private void applyPartialTick(float deltaTick, class_2487 before, class_2487 after) {
    }

    /**
     * The blended position is stored every call, but the client player is moved only outside
     * freecam, where the free camera must keep its own position. Velocity is always zero, so the
     * recorded body does not drift between frames.
     */
    private void applyPosition(float deltaTick, class_2487 before, class_2487 after, class_746 player) {
        field_5518.method_1488();

        double x = class_3532.method_16436(deltaTick, before.method_10574("x"), after.method_10574("x"));
        double y = class_3532.method_16436(deltaTick, before.method_10574("y"), after.method_10574("y"));
        double z = class_3532.method_16436(deltaTick, before.method_10574("z"), after.method_10574("z"));
        double velx = 0.0D;
        double vely = 0.0D;
        double velz = 0.0D;

        if (!this.isInFreecam()) {
            player.method_18800(velx, vely, velz);
            player.method_5808(x, y, z,
                    class_3532.method_16439(deltaTick, player.field_5982, player.method_36454()),
                    class_3532.method_16439(deltaTick, player.field_6004, player.method_36455())
            );
        }

        this.playerx = x;
        this.playery = y;
        this.playerz = z;
        this.playervelx = velx;
        this.playervely = vely;
        this.playervelz = velz;
    }

    /**
     * This applies the skipped frame's inventory diff and then ReplayEntityTracker.applyEntityStates with delta 0, so the skipped
     * frame is shown at its own state.
     */
    static void loadSkippedFrame(class_2487 before, class_2487 after, class_2487 entityUuidList, class_746 player, long frameIndex) {
        // Applies only the frame's inventory diff. Skipped frames do not open screens, change
        // health or sync the server copy.
        readInv(before.method_10562("invpack"), player.method_31548().field_7543);
        ReplayEntityTracker.applyEntityStates(0.0F, before, after, entityUuidList, player, frameIndex);
    }

    /**
     * Applies one full frame: attack and swing ticks, health, the HUD health-animation fields,
     * selected slot and the inventory diff. The diff is applied before writeServerInventory so the
     * server copy matches. Then the render-only inventory screen is opened or closed to follow the
     * recording.
     */
    private void loadPlayerState(class_2487 frame, class_746 player) {
        player.field_6273 = frame.method_10550("atkticks"); // attacking ticks
        player.field_6279 = frame.method_10550("hndswng"); // hand swing ticks
        player.field_6252 = frame.method_10577("hndswnging"); // is hand swinging
        player.method_6073(frame.method_10583("absorbhp")); // absorbhp
        player.method_6033(frame.method_10583("hp")); // hp
        field_5518.field_1705.field_2014 = frame.method_10550("hpval");
        field_5518.field_1705.field_2012 = frame.method_10537("hptime");
        // The recorded value is offset by method_1738() from field_1705 at playback.
        field_5518.field_1705.field_2032 = frame.method_10537("hpjump") + field_5518.field_1705.method_1738();
        field_5518.field_1705.field_2033 = frame.method_10550("hprendertime");
        player.method_31548().field_7545 = frame.method_10550("selslot"); // selected slot

        class_2487 packinv = frame.method_10562("invpack");

        readInv(packinv, player.method_31548().field_7543);

        writeServerInventory(player);

        if (frame.method_10577("isinvopen")) {
            this.cursorStack = class_1799.method_7915(packinv.method_10562("cstack"));
        }

        // invopen is whether the render-only screen is currently the inventory screen. doinvopen
        // adds that the recording is followed from player one's view.
        boolean invopen = this.renderOnlyScreen != null && this.renderOnlyScreen instanceof class_490;

        boolean doinvopen = frame.method_10577("isinvopen") && !this.isSpectatingPlayerTwo() && !this.isInFreecam();

        // Opens only on a closed-to-open change. Closing follows the recorded flag alone, so a
        // screen opened earlier stays up after switching to freecam until the recording closes it.
        if (!invopen && doinvopen) { // just open
            this.setRenderOnlyScreen(new class_490(player) {
                // Size seen at the last method_25426. method_25394 compares against it to rebuild
                // the screen after a resize.
                private int lastWidth = 0;
                private int lastHeight = 0;

                @Override
                protected void method_25426() {
                    super.method_25426();
                    this.lastWidth = field_22789;
                    this.lastHeight = field_22790;
                }

                @Override
                protected void method_2380(class_332 context, int mouseX, int mouseY) {
                    // The hovered slot's tooltip is shown only when nothing is held, using the
                    // recorded cursor position.
                    if (this.field_2797.method_34255().method_7960() && this.field_2787 != null && this.field_2787.method_7681()) {
                        class_1799 itemStack = this.field_2787.method_7677();
                        ReplayServer.this.renderTooltip(context, this.field_22793, this.method_51454(itemStack), itemStack.method_32347(), ReplayServer.this.mouseX, ReplayServer.this.mouseY);
                    }
                    RenderSystem.enableDepthTest();
                    int cursorSize = 8;
                    int ox = (field_22789 - field_2792) / 2;
                    int oy = (field_22790 - field_2779) / 2;

                    // The held stack is drawn 8 pixels up and left of the recorded cursor.
                    this.method_2382(context, ReplayServer.this.cursorStack, ReplayServer.this.mouseX - ox * 0 - cursorSize, ReplayServer.this.mouseY - oy * 0 - cursorSize, null);

                    // The cursor texture size is 28 divided by method_4495() of the window.
                    float size = (float) (28 / this.field_22787.method_22683().method_4495());
                    com.lanlelio.L.A.GuiDrawHelper.drawTexture(
                            context, ReplayServer.CURSOR_TEXTURE,
                            ReplayServer.this.mouseX - 5, ReplayServer.this.mouseY - 5,
                            332,
                            size, size,
                            0.0F, 0.0F,
                            260f, 260f, 260, 260
                    );

                    RenderSystem.disableDepthTest();
                }

                @Override
                public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
                    // Re-init the screen whenever the window size changes
                    if (this.lastWidth != class_310.method_1551().method_22683().method_4486() || this.lastHeight != class_310.method_1551().method_22683().method_4502()) {
                        this.method_25410(this.field_22787, class_310.method_1551().method_22683().method_4486(), class_310.method_1551().method_22683().method_4502());
                    }
                    // The base draw gets the recorded cursor instead of the real mouse, so hover
                    // effects follow the recording.
                    super.method_25394(context, ReplayServer.this.mouseX, ReplayServer.this.mouseY, delta);
                }

                // This handler and every one below it do nothing or report unhandled, so the
                // viewer cannot change the replayed inventory.
                @Override
                public boolean method_25404(int keyCode, int scanCode, int modifiers) {
                    return false;
                }

                @Override
                public boolean method_16803(int keyCode, int scanCode, int modifiers) {
                    return false;
                }

                @Override
                public boolean method_25402(double mouseX, double mouseY, int mouseButton) {
                    return false;
                }

                @Override
                public boolean method_25406(double mouseX, double mouseY, int clickedButton) {
                    return false;
                }

                @Override
                public void method_25419() {

                }

                @Override
                protected void method_2383(class_1735 slot, int invSlot, int clickData, class_1713 actionType) {
                }
            });
        } else if (invopen && !frame.method_10577("isinvopen")) { // just close
            // On close, field_7512 goes back to field_7498 before the screen is removed.
            player.field_7512 = player.field_7498;
            this.setRenderOnlyScreen(null);
        }
    }

    /**
     * Each line becomes a component, and tooltip data, when present, is inserted at index 1 so it
     * sits right under the first line.
     */
    private void renderTooltip(class_332 context, class_327 textRenderer, List<class_2561> lines, Optional<class_5632> data, int mouseX, int mouseY) {
        List<class_5684> components = lines.stream().map(class_2561::method_30937).map(class_5684::method_32662).collect(Collectors.toList());
        data.ifPresent(tooltipData -> {
            components.add(1, class_5684.method_32663(tooltipData));
        });
        this.renderTooltipLines(context, textRenderer, components, mouseX, mouseY, class_8001.field_41687);
    }

    /**
     * The first pass sums method_32661 heights, starting at -2 for a single line, and takes the
     * widest line. The positioner places the box. The background is drawn at z 400, and each line
     * is then drawn twice: method_32665 first, method_32666 second. The first line gets 2 extra
     * pixels below it. Example: three lines of height 10 start at offsets 0, 12 and 22.
     */
    private void renderTooltipLines(class_332 context, class_327 textRenderer, List<class_5684> components, int x, int y, class_8000 positioner) {
        if (!components.isEmpty()) {
            int maxWidth = 0;
            int totalHeight = components.size() == 1 ? -2 : 0;

            class_5684 tooltipComponent;
            for(Iterator<class_5684> iterator = components.iterator(); iterator.hasNext(); totalHeight += tooltipComponent.method_32661()) {
                tooltipComponent = iterator.next();
                int lineWidth = tooltipComponent.method_32664(textRenderer);
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth;
                }
            }

            int width = maxWidth;
            int height = totalHeight;

            Vector2ic position = positioner.method_47944(context.method_51421(), context.method_51443(), x, y, width, height);
            int tooltipX = position.x();
            int tooltipY = position.y();

            context.method_51448().method_22903();
            int backgroundZ = 400;
            context.method_51741(() -> {
                class_8002.method_47946(context, tooltipX, tooltipY, width, height, backgroundZ);
            });
            context.method_51448().method_46416(0.0F, 0.0F, 400.0F);

            int lineY = tooltipY;

            int lineIndex;
            for(lineIndex = 0; lineIndex < components.size(); ++lineIndex) {
                class_5684 lineComponent = components.get(lineIndex);
                lineComponent.method_32665(textRenderer, tooltipX, lineY, context.method_51448().method_23760().method_23761(), context.method_51450());
                lineY += lineComponent.method_32661() + (lineIndex == 0 ? 2 : 0);
            }

            lineY = tooltipY;

            for(lineIndex = 0; lineIndex < components.size(); ++lineIndex) {
                class_5684 component = components.get(lineIndex);
                component.method_32666(textRenderer, tooltipX, lineY, context);
                lineY += component.method_32661() + (lineIndex == 0 ? 2 : 0);
            }

            context.method_51448().method_22909();
        }
    }

    private void loadTick(class_2487 tick, class_746 player) {
    }

    /**
     * Packs the client inventory into a list and loads it into the server-side player found by the
     * session UUID. If no such player exists, a stack trace is printed and nothing changes.
     */
    private void writeServerInventory(class_746 player) {
        class_2499 packed = new class_2499();
        player.method_31548().method_7384(packed);

        class_3222 serverPlayer = this.method_3760().method_14602(field_5518.method_1548().method_44717());

        if (serverPlayer != null) {
            serverPlayer.method_31548().method_7397(packed);
        } else {
            new Exception("Server player is null on server inventory write!").printStackTrace();
        }
    }

    /**
     * Applies each entry of "invdiff" into the combined inventory list, indexed by "whatinv" and
     * then "invdslot". A broken entry is logged and skipped, and the remaining entries are still
     * applied.
     */
    static void readInv(class_2487 packed, List<class_2371<class_1799>> combinedInventory) {
        class_2499 diff = packed.method_10554("invdiff", 10);

        for (class_2520 tag : diff) {
            try {
                int whatInv = ((class_2487) tag).method_10550("whatinv"); // 0 main, 1 armor, 2offhand
                int whichSlot = ((class_2487) tag).method_10550("invdslot");
                class_1799 slotStack = class_1799.method_7915(((class_2487) tag).method_10562("newitem"));
                combinedInventory.get(whatInv).set(whichSlot, slotStack);
            } catch (Exception ex) {
                LanleLio.LOGGER.error("Exception while reading inventory slot change {}", tag.method_10714());
                ex.printStackTrace();
            }
        }
    }

    /**
     * The old screen's method_25432 runs before the field changes. A new screen is set up with the
     * current window size and field_1743 cleared. When the screen is cleared and no real screen is
     * open (field_1755 null), the client's method_4880 and field_1729.method_1612 are called
     * instead.
     */
    private void setRenderOnlyScreen(class_465<class_1723> screen) {
        if (renderOnlyScreen != null) renderOnlyScreen.method_25432();

        renderOnlyScreen = screen;

        if (renderOnlyScreen != null) renderOnlyScreen.method_49589();
        class_286.method_34420();
        if (renderOnlyScreen != null) {
            class_304.method_1437();

            renderOnlyScreen.method_25423(field_5518, field_5518.method_22683().method_4486(),
                field_5518.method_22683().method_4502());
            field_5518.field_1743 = false;
        } else if (field_5518.field_1755 == null) {
            field_5518.method_1483().method_4880();
            field_5518.field_1729.method_1612();
        }

        field_5518.method_24288();
    }

    /**
     * Draws the render-only screen, then picks the overlay state from the four stored times. Later
     * blocks override earlier ones: round end, then a countdown newer than it, then a go newer
     * than both, then match over. Example: round end 60000, countdown 63000 and now 64500 give
     * time321 1500. Match over at 100000 with now 102000 gives showSeconds 3.0.
     */
    public void render(class_332 ctx, float deltaTicks) {
        if (renderOnlyScreen != null) {
            renderOnlyScreen.method_25394(ctx, this.mouseX, this.mouseY, deltaTicks);
        }

        boolean roundEnd = false;
        double showSeconds = -1;

        long timeSinceEnd = -1;
        long time321 = -1;

        {
            long uniTime = this.universalActionTimes.get(ReplayEventType.UNIVERSAL_ROUND_END_ACTION);
            if (uniTime != Long.MIN_VALUE) {
                timeSinceEnd = (long) (this.getReplayTimeMs() - uniTime);
                roundEnd = true;
            }
        }
        {
            long uniTime = this.universalActionTimes.get(ReplayEventType.UNIVERSAL_321_ACTION);
            if (uniTime != Long.MIN_VALUE && (uniTime > this.universalActionTimes.get(ReplayEventType.UNIVERSAL_ROUND_END_ACTION) || this.universalActionTimes.get(ReplayEventType.UNIVERSAL_ROUND_END_ACTION) == Long.MIN_VALUE)) {
                timeSinceEnd = -1;
                time321 = (long) this.getReplayTimeMs() - uniTime;
                roundEnd = false;
            }
        }
        {
            long uniTime = this.universalActionTimes.get(ReplayEventType.UNIVERSAL_GO_ACTION);
            if (uniTime != Long.MIN_VALUE && uniTime > this.universalActionTimes.get(ReplayEventType.UNIVERSAL_321_ACTION) && uniTime > this.universalActionTimes.get(ReplayEventType.UNIVERSAL_ROUND_END_ACTION)) {
                timeSinceEnd = -1;
                time321 = -1;
                roundEnd = false;
            }
        }
        {
            long uniTime = this.universalActionTimes.get(ReplayEventType.UNIVERSAL_MATCH_OVER_ACTION);
            if (uniTime != Long.MIN_VALUE) {
                timeSinceEnd = -1;
                time321 = -1;
                roundEnd = false;
                showSeconds = (5000.0F - (this.getReplayTimeMs() - uniTime)) / 1000.0F;
            }
        }

        com.lanlelio.C.MatchOverlay.drawOverlay(
                ctx,
                field_5518.field_1772,
                time321,
                timeSinceEnd,
                this.getRoundsYou(),
                this.getRoundsThem(),
                this.ratingYou,
                this.ratingThem,
                showSeconds,
                this.winLossState,
                roundEnd,
                null,
                this.matchMode,
                null
        );
    }

    /**
     * Moves the occasional cursor itself, then sets the fire state. It replaces the whole
     * inventory from "inv", unlike the per-slot diffs frames carry, and syncs the server copy.
     */
    private void loadOccasional(class_2487 occasional, class_746 player) {
        this.occasionalIndex++;
        this.updateFireState(occasional.method_10577("fire"), player);
        player.method_31548().method_7397(occasional.method_10554("inv", 10));
        this.writeServerInventory(player);
    }

    /**
     * Only HAND_SWING (main hand) and FIRE_STATE_CHANGE are handled. Other types are logged.
     * Failures are caught here, so the caller's per-event handler rarely sees them.
     */
    private void loadAction(class_2487 action, class_746 player) {
        try {
            ReplayEventType theType = ReplayEventType.fromId(action.method_10558("type"));

            if (theType == null) {
                LanleLio.LOGGER.error("Replay loaded null action type on action {}", this.actionIndex);
                return;
            }

            switch (theType) {
                case HAND_SWING:
                    player.method_6104(class_1268.field_5808);
                    break;
                case FIRE_STATE_CHANGE:
                    this.updateFireState(action.method_10577("data"), player);
                    break;
                default:
                    LanleLio.LOGGER.error("Replay loaded action with unknown actionType {}", theType);
                    break;
            }
        } catch (Exception ex) {
            LanleLio.LOGGER.error("Exception reading action from replay on action step {} and frame {}", this.actionIndex, this.frameIndex);
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches one universal action by type. Timing events store the action's own recorded time,
     * not the current replay time, so render measures countdowns from when they happened. Sound
     * and particle types return early during a skip pass. World changes apply only where
     * useCustomChunkSystem is true.
     */
    private void loadUniAction(class_2487 action, class_746 player) {
        try {
            ReplayEventType theType = ReplayEventType.fromId(action.method_10558("type"));

            if (theType == null) {
                LanleLio.LOGGER.error("Replay loaded null uniAction type on uniaction {}", this.uniActionIndex);
                return;
            }

            switch (theType) {
                case UNIVERSAL_ROUND_END_ACTION: {
                    long time = action.method_10537("time");
                    this.universalActionTimes.put(ReplayEventType.UNIVERSAL_ROUND_END_ACTION, time);
                    // Round end and match over both carry the score in data/data2 and the ratings
                    // in data3/data4.
                    this.roundsYou = action.method_10550("data");
                    this.roundsThem = action.method_10550("data2");
                    this.ratingYou = action.method_10574("data3");
                    this.ratingThem = action.method_10574("data4");
                    break;
                }
                case UNIVERSAL_321_ACTION: {
                    long time = action.method_10537("time");
                    LanleLio.LOGGER.info("321 at {}", time);
                    this.universalActionTimes.put(ReplayEventType.UNIVERSAL_321_ACTION, time);
                    break;
                }
                case UNIVERSAL_GO_ACTION: {
                    long time = action.method_10537("time");
                    this.universalActionTimes.put(ReplayEventType.UNIVERSAL_GO_ACTION, time);
                    break;
                }
                case UNIVERSAL_MATCH_OVER_ACTION: {
                    long time = action.method_10537("time");
                    this.universalActionTimes.put(ReplayEventType.UNIVERSAL_MATCH_OVER_ACTION, time);
                    this.roundsYou = action.method_10550("data");
                    this.roundsThem = action.method_10550("data2");
                    this.ratingYou = action.method_10574("data3");
                    this.ratingThem = action.method_10574("data4");
                    this.matchOverFlag = action.method_10577("data5");
                    break;
                }
                case UNIVERSAL_PLAY_SOUND: {
                    if (this.skippingFrame) {
                        return;
                    }

                    // The sound is resolved from a registry id through
                    // ReplayEntityTracker.getValue, and the category from its ordinal.
                    class_6880<class_3414> sound = ReplayEntityTracker.getValue(class_7923.field_41172.method_40295(), action.method_10550("data"));
                    class_3419 category = class_3419.values()[action.method_10550("data2")];
                    int[] posData = action.method_10561("data3");
                    float volume = action.method_10583("data4");
                    float pitch = action.method_10583("data5");
                    boolean distanceDelay = action.method_10577("data6");

                    // Positions are stored as integers in eighths of a block. Example: 100 plays
                    // at 12.5.
                    float x = posData[0] / 8F;
                    float y = posData[1] / 8F;
                    float z = posData[2] / 8F;
                    player.field_17892.method_8486(x, y, z, sound.comp_349(), category, volume, pitch, distanceDelay);
                    break;
                }
                case UNIVERSAL_ENTITY_SOUND: {
                    if (this.skippingFrame) {
                        return;
                    }

                    class_6880<class_3414> sound = ReplayEntityTracker.getValue(class_7923.field_41172.method_40295(), action.method_10550("data"));
                    class_3419 category = class_3419.values()[action.method_10550("data2")];
                    // The emitting entity is recorded by UUID. It is mapped to the current world's
                    // entity id and then looked up. Either lookup failing logs the action index
                    // and drops the sound.
                    Integer entityId = findEntityIdByUuid(action.method_25926("data3"));

                    if (entityId == null) {
                        LanleLio.LOGGER.error("could not find stored entity stored for replayed sound " + this.uniActionIndex);
                        return;
                    }

                    float volume = action.method_10583("data4");
                    float pitch = action.method_10583("data5");

                    class_1297 ent = player.method_37908().method_8469(entityId);

                    if (ent == null) {
                        LanleLio.LOGGER.error("entity was null while replaying sound " + this.uniActionIndex);
                        return;
                    }

                    player.field_17892.method_43129(player, ent, sound.comp_349(), category, volume, pitch);
                    break;
                }
                case UNIVERSAL_STOP_SOUND: {
                    if (this.skippingFrame) {
                        return;
                    }

                    // Bit 1 of the flags means a category is present, and bit 2 means a sound id
                    // is present. Example: flags 2 stops by id with a null category, and flags 0
                    // passes two nulls.
                    byte flags = action.method_10571("data");
                    class_3419 category = ((flags & 1) > 0) ? class_3419.values()[action.method_10550("data2")] : null;
                    class_2960 sound = ((flags & 2) > 0) ? new class_2960(action.method_10558("data3")) : null;

                    field_5518.method_1483().method_4875(sound, category);
                    break;
                }
                case UNIVERSAL_PARTICLE: {
                    if (this.skippingFrame) {
                        return;
                    }

                    byte[] bytes = action.method_10547("data");
                    int skips = 0;

                    if (this.particleBaseTime != -1) {
                        if (this.particleBaseTime == 0) {
                            this.particleBaseTime = action.method_10537("time");
                        } else {
                            long timeDelta = action.method_10537("time") - this.particleBaseTime;

                            if (timeDelta > 0) {
                                skips = (int) (timeDelta / field_5518.field_1728.field_1968);
                            }
                        }
                    }

                    // The recorded particle bytes are copied into a fresh buffer and decoded with
                    // the particle type from registry id "data8". The particle is spawned from the
                    // six doubles data2..data7. When a float "data9" exists, data9..data11 go to
                    // method_3084. The buffer is released in every case, and a decode failure
                    // drops just this particle.
                    ByteBuf buf = Unpooled.buffer();
                    class_2540 packetBuf = new class_2540(buf);
                    packetBuf.writeBytes(bytes);

                    try {
                        class_2394 particle = this.deserializeParticle(packetBuf, ReplayEntityTracker.getValue(class_7923.field_41180, action.method_10550("data8")));

                        class_703 spawnedParticle = field_5518.field_1713.method_3056(particle, action.method_10574("data2"),
                                action.method_10574("data3"),
                                action.method_10574("data4"),
                                action.method_10574("data5"),
                                action.method_10574("data6"),
                                action.method_10574("data7")
                        );

                        if (spawnedParticle != null && action.method_10573("data9", 5)) {
                            spawnedParticle.method_3084(
                                    action.method_10583("data9"),
                                    action.method_10583("data10"),
                                    action.method_10583("data11")
                            );
                        }
                    } catch (Exception ignored) {
                        break;
                    } finally {
                        buf.release();
                    }

                    if (skips > 0) {
                        LanleLio.LOGGER.info("particle skips {}", skips);
                        for (int i = 0; i < skips; i++) {
                            field_5518.field_1713.method_3057();
                        }
                    }
                    break;
                }
                // Block changes, chunk loads and chunk unloads are handed to ReplayWorldRecorder
                // only in custom chunk modes. Elsewhere they are consumed silently.
                case UNIVERSAL_BLOCK_STATE_CHANGE:
                    if (this.useCustomChunkSystem()) {
                        ReplayWorldRecorder.applyBlockState(this, action, player);
                    }
                    break;
                case UNIVERSAL_CHUNK_LOAD:
                    if (this.useCustomChunkSystem()) {
                        ReplayWorldRecorder.applyChunkData(player, action);
                    }
                    break;
                case UNIVERSAL_CHUNK_UNLOAD:
                    if (this.useCustomChunkSystem()) {
                        ReplayWorldRecorder.sendChunkUnload(player, action.method_10550("data"), action.method_10550("data2"));
                    }
                    break;
                default:
                    LanleLio.LOGGER.error("Replay loaded uniAction with unknown actionType {}", theType);
                    break;
            }
        } catch (Exception ex) {
            LanleLio.LOGGER.error("Exception reading uniAction from replay on uniAction step {} and frame {}", this.uniActionIndex, this.frameIndex);
            ex.printStackTrace();
        }
    }

    /**
     * Reads the particle through the reader that its own type supplies, so the byte layout follows
     * the type.
     */
    private <T extends class_2394> T deserializeParticle(class_2540 buf, class_2396<T> particleType) {
        return particleType.method_10298().method_10297(particleType, buf);
    }

    public static UUID serializeEntityId(class_1297 entity) {
        return entity.method_5667();
    }

    /**
     * Scans every entity in the client world for a UUID match. It returns null when no world is
     * loaded or nothing matches.
     */
    private static Integer findEntityIdByUuid(UUID uuid) {
        if (class_310.method_1551().field_1687 == null) {
            return null;
        }
        var entities = class_310.method_1551().field_1687.field_27733.field_27254.values();
        for (class_1297 entity : entities) {
            if (entity.method_5667().equals(uuid)) {
                return entity.method_5628();
            }
        }

        return null;
    }

    /**
     * Static and usable on any entity. Being on fire means a duration of 999999 plus the flag set,
     * and not on fire means 0 with the flag cleared.
     */
    public static void updateFireState(boolean inFire, class_1297 entity) {
        if (inFire) {
            entity.method_20803(999999);
            entity.method_33572(true);
        } else {
            entity.method_20803(0);
            entity.method_33572(false);
        }
    }

    /**
     * Logs a second call but still proceeds, so GameState.enterReplay runs on each call.
     */
    public void onProcessOnGameJoinPacket() {
        if (initialized) {
            LanleLio.LOGGER.error("How did the entity init twice during replay?");
        }
        initialized = true;
        com.lanlelio.O.GameState.enterReplay();
    }

    /**
     * Keys are "round" and "frame" followed by the 1-based number. Frame numbers run on across
     * rounds (ReplayRecorder.nextRound), so a frame is read from the round that holds it.
     */
    private class_2487 getFrame(int round, int frame) {
        return this.replayData.method_10562("round" + this.roundOfFrame(round, frame)).method_10562("frame" + frame);
    }

    /**
     * The first round, from round 1 on, that holds the frame, or the given round when none does.
     */
    private int roundOfFrame(int round, int frame) {
        // Walks "round1", "round2", and so on, stopping at the first missing round, so a gap hides
        // every later round. Example: with rounds 1 and 2, frame 140 held only by round 2 gives 2.
        // A frame in neither gives back the round passed in. Each frame lookup repeats this walk.
        for (int r = 1; this.replayData.method_10573("round" + r, 10); r++) {
            if (this.replayData.method_10562("round" + r).method_10573("frame" + frame, 10)) {
                return r;
            }
        }
        return round;
    }

    /**
     * Asks the round found by roundOfFrame. If no round holds the frame, that round lacks it too
     * and the answer is false.
     */
    private boolean hasFrame(int round, int frame) {
        round = this.roundOfFrame(round, frame);
        if (this.replayData.method_10573("round" + round, 10)) {
            if (this.replayData.method_10562("round" + round).method_10573("frame" + frame, 10)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Occasionals, ticks and actions each live in one flat table keyed "occasionalN", "tickN" and
     * "actionN". The round argument is not part of these keys.
     */
    private class_2487 getOccasional(int round, int occasional) {
        return this.replayData.method_10562("occasionals").method_10562("occasional" + occasional);
    }

    private boolean hasOccasional(int round, int occasional) {
        if (this.replayData.method_10573("occasionals", 10)) {
            if (this.replayData.method_10562("occasionals").method_10573("occasional" + occasional, 10)) {
                return true;
            }
        }
        return false;
    }

    private class_2487 getTick(int round, int tick) {
        return this.replayData.method_10562("ticks").method_10562("tick" + tick);
    }

    private boolean hasTick(int round, int tick) {
        if (this.replayData.method_10573("ticks", 10)) {
            if (this.replayData.method_10562("ticks").method_10573("tick" + tick, 10)) {
                return true;
            }
        }
        return false;
    }

    private class_2487 getAction(int round, int action) {
        return this.replayData.method_10562("actions").method_10562("action" + action);
    }

    private boolean hasAction(int round, int action) {
        if (this.replayData.method_10573("actions", 10)) {
            if (this.replayData.method_10562("actions").method_10573("action" + action, 10)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Universal actions are a list, so the 1-based cursor is shifted down. Example: uniAction 1
     * reads element 0.
     */
    private class_2487 getUniAction(int round, int uniAction) {
        return this.replayData.method_10554("uniActionsList", 10).method_10602((uniAction - 1));
    }

    private boolean hasUniAction(int round, int uniAction) {
        if (this.replayData.method_10573("uniActionsList", 9)) {
            int i = uniAction - 1; // 1 index
            class_2499 list = this.replayData.method_10554("uniActionsList", 10);
            // Accepts only indices inside the list, so the scan loop stops cleanly after the last
            // element.
            if (i >= 0 && i < list.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only CRYSTAL and UHC replays apply recorded chunk and block data.
     */
    public boolean useCustomChunkSystem() {
        return this.matchMode == com.lanlelio.O.MatchMode.CRYSTAL || this.matchMode == com.lanlelio.O.MatchMode.UHC;
    }

    public float getPausedTickDelta() {
        return 1.0F;
    }

    /**
     * Both choices follow freecam: the flying camera moves in real time while the recorded world
     * is driven by the replay clock.
     */
    public boolean usePausedDeltaForAllRendering() {
        return isInFreecam();
    }

    public boolean useRealDeltaForClientMovement() {
        return this.isInFreecam();
    }

    /**
     * In freecam the wrapped tick counter runs at speed 1 so the free camera moves in real time.
     * Up to 10 client player ticks run, each also ticking particles unless paused. The timer speed
     * is restored afterwards, and 0 is returned in place of the count. Example: a count of 14 runs
     * 10 ticks. Outside freecam the original count passes through.
     */
    public int onTickStart(class_317 renderTickCounter, long timeMillis, Operation<Integer> original) {
        if (this.isInFreecam()) {
            this.replayTimer.setSpeed(1.0D);

            int amount = original.call(new Object[]{renderTickCounter, timeMillis});

            // maximal amount of freecam ticks per frame:
            for (int j = 0; j < Math.min(10, amount); j++) {
                if (!field_5518.method_1493()) {
                    field_5518.field_1687.method_18646(field_5518.field_1724);

                    if (!paused) {
                        field_5518.field_1713.method_3057();
                    }
                }
            }

            // Puts back the paused or playback speed that was overridden for the freecam tick
            // above.
            this.updateTimerSpeed();

            return 0;
        } else {
            return original.call(new Object[]{renderTickCounter, timeMillis});
        }
    }

    public void onTickEnd() {
    }

    public void resetTimeOnExit() {
        replayTimer.resetSpeed();
    }

    /**
     * The timer is reset before the base class shuts down, and the client is no longer in a replay.
     */
    @Override
    public void method_3782() {
        this.resetTimeOnExit();
        com.lanlelio.O.GameState.leaveReplay();
        super.method_3782();
    }

    /**
     * The replay clock uses the new speed on its next update. The timer picks it up now only when
     * playing, so a paused timer stays at 0 until resumed.
     */
    public void setSpeed(double speed, double sliderSpeedValue) {
        this.speed = speed;
        this.sliderSpeedValue = sliderSpeedValue;

        if (!paused) {
            this.replayTimer.setSpeed(this.speed);
        }
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Converts seconds to ms and returns early when the whole-ms target, floored at 0, equals the
     * current time. Otherwise it clamps to 0..durationMS and rewinds every cursor and per-match
     * value to its start state. One tickBeforeRender(true) then replays everything before the
     * target in a single pass. Example: 12.5 s becomes 12500 ms.
     */
    public void skipToTimeSeconds(double time) {
        LanleLio.LOGGER.info(" - Replay skipping to time {}s - ", time);
        time = time * 1000;

        if ((long) this.replayTimeMs == (long) Math.max(0, time)) {
            return;
        }

        this.replayTimeMs = class_3532.method_15363((long)time, 0, this.durationMS);

        this.roundIndex = 1;
        this.occasionalIndex = 0;
        this.frameIndex = 1;
        this.actionIndex = 0;
        this.tickIndex = 1;
        this.uniActionIndex = 0;
        // Refreshed so the time spent seeking is not added by the next updateReplayTime.
        this.lastUpdateMs = class_156.method_658();
        this.initUniversalActionTimes();
        // The score, ratings and match-over state go back to the start's too; the pass below
        // applies the round ends before the target again.
        this.roundsYou = 0;
        this.roundsThem = 0;
        this.ratingYou = 0.0D;
        this.ratingThem = 0.0D;
        this.matchOverFlag = false;

        tickBeforeRender(true);
    }

    public double getTimeSeconds() {
        return replayTimeMs / 1000.0;
    }

    public class_1863 method_3772() {
        return this.advancementManager;
    }

    public boolean method_3828() {
        return false;
    }

    public boolean method_32303() {
        return false;
    }

    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) {
        return false;
    }

    @Override
    public boolean method_3723(boolean suppressLogs, boolean flush, boolean force) {
        return false;
    }

    public boolean method_3763(@Nullable class_1934 gameMode, boolean cheatsAllowed, int port) {
        LanleLio.LOGGER.info("You can't open a replay to LANXD");
        return false;
    }

    public int method_3835(GameProfile player) {
        return 0;
    }

    /**
     * A reduced world tick: the world border, method_8533 and method_29203 always run.
     * method_14197 runs only when the world has players or the method_17984 set is non-empty. The
     * entity manager ticks last, inside its own profiler section.
     */
    public void tickServerWorld(class_3218 world) {
        class_3695 profiler = method_16044();
        profiler.method_15396("world border");
        world.method_8621().method_11982();
        world.method_8533();
        world.method_29203();
        profiler.method_15407();

        boolean hasPlayersOrForcedChunks = world.method_18456().size() != 0 || world.method_17984().size() != 0;

        if (hasPlayersOrForcedChunks) {
            world.method_14197();
        }

        profiler.method_15396("entityManagement");
        world.field_26935.method_31809(); // tick entity manager
        profiler.method_15407();
    }

    public int getRoundsYou() {
        return roundsYou;
    }

    public int getRoundsThem() {
        return roundsThem;
    }

    public class_2960 getRankIcon() {
        return com.lanlelio.F.RankTiers.RANK2_ICON;
    }

    public boolean isReplayPaused() {
        return this.paused;
    }

    /**
     * Exact float equality with durationMS. It holds after the last frame pins the time, or after
     * a seek clamped to the duration.
     */
    public boolean isAtEnd() {
        return this.replayTimeMs == this.durationMS;
    }

    /**
     * The replay time is brought up to date first, under the old paused state. Pausing keeps the
     * time played so far, and resuming drops the paused stretch because updateReplayTime skips
     * advancing while paused is still true. Afterwards the timer speed is synced and an open
     * ReplayScreen's button is updated.
     */
    public void setPaused(boolean paused) {
        updateReplayTime();

        if (!this.paused) {
            this.pausedTickDelta = field_5518.method_1488();
            LanleLio.LOGGER.info("Marked replay pause at replayTime {} and frame {} with delta {}", this.replayTimeMs, this.frameIndex, this.pausedTickDelta);
        }

        this.paused = paused;
        this.updateTimerSpeed();

        if (field_5518.field_1755 instanceof com.lanlelio.L.G.ReplayScreen) {
            ((com.lanlelio.L.G.ReplayScreen) field_5518.field_1755).paused = paused;
            ((com.lanlelio.L.G.ReplayScreen) field_5518.field_1755).updatePauseButton();
        }
    }

    private void updateTimerSpeed() {
        if (this.paused) {
            this.replayTimer.setSpeed(0.0D);
        } else {
            this.replayTimer.setSpeed(this.speed);
        }
    }

    /**
     * Refuses at the end, so playback cannot resume past the last frame.
     */
    public void togglePaused() {
        if (!this.isAtEnd()) {
            this.setPaused(!this.paused);
        }
    }

    /**
     * The armor value is read before the base tick runs.
     */
    @Override
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        class_3222 player = this.method_3760().method_14602(class_310.method_1551().method_1548().method_44717());

        if (player != null) {
            this.armorValue = player.method_6096();
        }

        super.method_3748(shouldKeepTicking);
    }

    /**
     * Static key hook. Binds are checked in a fixed order and the first match is handled and
     * consumed by returning true. The screen bind closes an open ReplayScreen or opens a new one.
     * Outside a replay nothing is consumed.
     */
    public static boolean processReplayBind(int keyCode, int scanCode) {
        if (ReplayCapture.isInReplay()) {
            if (LanleLioClient.replayScreenBind.method_1417(keyCode, scanCode)) {

                if (class_310.method_1551().field_1755 instanceof com.lanlelio.L.G.ReplayScreen) {
                    class_310.method_1551().field_1755.method_25419();
                } else {
                    class_310.method_1551().method_1507(new com.lanlelio.L.G.ReplayScreen(false, ReplayCapture.getReplayServer()));
                }

                return true;
            }

            if (LanleLioClient.replayPauseBind.method_1417(keyCode, scanCode)) {
                ReplayCapture.getReplayServer().togglePaused();
                return true;
            }

            if (LanleLioClient.replaySkipForwardBind.method_1417(keyCode, scanCode)) {
                ReplayCapture.getReplayServer().skipForward();
                return true;
            }

            if (LanleLioClient.replaySkipBackwardBind.method_1417(keyCode, scanCode)) {
                ReplayCapture.getReplayServer().skipBackward();
                return true;
            }

            if (LanleLioClient.replayFreeCamBind.method_1417(keyCode, scanCode)) {
                ReplayCapture.getReplayServer().enterFreeCam();
                return true;
            }

            if (LanleLioClient.replaySpectateMeBind.method_1417(keyCode, scanCode)) {
                ReplayCapture.getReplayServer().spectatePlayerOne();
                return true;
            }
        }

        return false;
    }

    /**
     * Drains the queued presses of the pause and screen binds by calling method_1436 until it
     * reports none left.
     */
    public static void resetReplayBinds() {
        while (LanleLioClient.replayPauseBind.method_1436());
        while (LanleLioClient.replayScreenBind.method_1436());
    }

    /**
     * Draws the recorded body while the client player is flying free. It saves the player's
     * position, velocity, angles, previous positions and hurt values, applies the stored recorded
     * values and match game mode, renders relative to the camera, then restores everything and
     * sets game mode field_9219 again. Any field added to the mutation must also be saved and
     * restored here.
     */
    public void renderPlayerEntityForFreecam(class_4184 cam, class_746 player, boolean hasOutline, class_4599 bufferBuilders, class_761 worldRenderer, float delta, class_4587 matrices) {
        class_243 camPos = cam.method_19326();
        double x = camPos.method_10216();
        double y = camPos.method_10214();
        double z = camPos.method_10215();

        class_4597 vertexConsumerProvider = null;

        // With an outline, the team color is split into red, green and blue with alpha 255 for the
        // outline buffer.
        if (hasOutline && class_310.method_1551().method_27022(player)) {
            class_4618 outlineVertexConsumerProvider = bufferBuilders.method_23003();
            vertexConsumerProvider = outlineVertexConsumerProvider;
            int teamColor = player.method_22861();
            outlineVertexConsumerProvider.method_23286(class_5253.class_5254.method_27765(teamColor), class_5253.class_5254.method_27766(teamColor), class_5253.class_5254.method_27767(teamColor), 255);
        } else {
            vertexConsumerProvider = bufferBuilders.method_23000();
        }

        class_243 oldpos = player.method_19538();
        class_243 oldvel = player.method_18798();
        float oldyaw = player.method_36454();
        float oldpitch = player.method_36455();

        double oldlastx = player.field_6014;
        double oldlasty = player.field_6036;
        double oldlastz = player.field_5969;

        double oldlastrenderx = player.field_6038;
        double oldlastrendery = player.field_5971;
        double oldlastrenderz = player.field_5989;

        float oldrenderyaw = player.field_5982;
        float oldrenderpitch = player.field_6004;

        int oldhurt = player.field_6235;
        int oldmaxhurt = player.field_6254;

        player.method_5808(this.playerx, this.playery, this.playerz, this.playeryaw, this.playerpitch);
        player.method_18800(this.playervelx, this.playervely, this.playervelz);

        player.method_5847(this.playerheadyaw);
        player.method_5636(this.playeryaw);

        player.field_6259 = this.playerheadyaw;
        player.field_6220 = this.playeryaw;

        player.field_6235 = this.playerhurttime;
        player.field_6254 = this.playermaxhurttime;

        player.method_3123().method_2963(com.lanlelio.O.RankedMatch.gameModeFor(this.matchMode));

        if (!player.method_16914() && player.method_5733()) {
            if (player.method_5807()) {
                LanleLio.LOGGER.error("Setting custom name");
                player.method_5665(player.method_5477());
            }
        }

        worldRenderer.method_22977(player, x, y, z, delta, matrices, vertexConsumerProvider);

        player.method_3123().method_2963(class_1934.field_9219);

        player.method_5808(oldpos.field_1352, oldpos.field_1351, oldpos.field_1350, oldyaw, oldpitch);
        player.method_18799(oldvel);

        player.field_6014 = oldlastx;
        player.field_6036 = oldlasty;
        player.field_5969 = oldlastz;

        player.field_6038 = oldlastrenderx;
        player.field_5971 = oldlastrendery;
        player.field_5989 = oldlastrenderz;

        player.field_5982 = oldrenderyaw;
        player.field_6004 = oldrenderpitch;

        player.field_6235 = oldhurt;
        player.field_6254 = oldmaxhurt;
    }

    /**
     * tickDelta is ignored. Example: a stored tilt of 5 returns 0.5.
     */
    public float getDamageTilt(float tickDelta) {
        return this.playerdamagetilt / 10.0F;
    }

    /**
     * These forward to the base class. The first two cast the runnable to class_3738, so any other
     * Runnable type throws ClassCastException.
     */
    protected void method_18859(Runnable runnable) {
        super.method_24306((class_3738)runnable);
    }

    protected boolean method_18856(Runnable runnable) {
        return super.method_19464((class_3738)runnable);
    }

    protected Runnable method_16211(Runnable runnable) {
        return super.method_16209(runnable);
    }

    public void method_16901(Object runnable) {
        super.method_18858((Runnable) runnable);
    }

    /**
     * Wraps one recorded entry and caches its "time", which TimeComparator sorts on.
     */
    @Environment(EnvType.CLIENT)
    abstract static class ReplayEvent {
        final class_2487 data;
        final long time;

        ReplayEvent(class_2487 data) {
            this.data = data;
            this.time = data.method_10537("time");
        }

        abstract void apply(ReplayServer instance, class_746 player);
    }

    /**
     * Orders events earlier first by recorded time.
     */
    @Environment(EnvType.CLIENT)
    static class TimeComparator implements Comparator<ReplayEvent> {
        TimeComparator() {
        }

        public int compare(ReplayEvent x, ReplayEvent y) {
            return (int) (x.time - y.time);
        }
    }

    /**
     * Routes to loadOccasional, which also advances the occasional cursor.
     */
    @Environment(EnvType.CLIENT)
    static class OccasionalEvent extends ReplayEvent {
        OccasionalEvent(class_2487 data) {
            super(data);
        }

        void apply(ReplayServer instance, class_746 player) {
            instance.loadOccasional(this.data, player);
        }
    }

    /**
     * Routes to loadUniAction, which does its own type dispatch and error logging.
     */
    @Environment(EnvType.CLIENT)
    static class UniversalActionEvent extends ReplayEvent {
        UniversalActionEvent(class_2487 data) {
            super(data);
        }

        @Override
        void apply(ReplayServer instance, class_746 player) {
            instance.loadUniAction(this.data, player);
        }
    }

    /**
     * Routes to loadAction for hand swings and fire changes.
     */
    @Environment(EnvType.CLIENT)
    static class ActionEvent extends ReplayEvent {
        ActionEvent(class_2487 data) {
            super(data);
        }

        void apply(ReplayServer instance, class_746 player) {
            instance.loadAction(this.data, player);
        }
    }

    /**
     * Routes a tick entry to loadTick.
     */
    @Environment(EnvType.CLIENT)
    static class TickEvent extends ReplayEvent {
        TickEvent(class_2487 data) {
            super(data);
        }

        void apply(ReplayServer instance, class_746 player) {
            instance.loadTick(this.data, player);
        }
    }

    /**
     * Routes the last frame reached to loadPlayerState, which applies the full frame.
     */
    @Environment(EnvType.CLIENT)
    static class FrameEvent extends ReplayEvent {
        FrameEvent(class_2487 data) {
            super(data);
        }

        void apply(ReplayServer instance, class_746 player) {
            instance.loadPlayerState(this.data, player);
        }
    }

    /**
     * Sorted by the earlier frame's time, since that frame is passed to super. It keeps the player
     * and frame index captured when it was queued, and apply uses those instead of its arguments.
     */
    @Environment(EnvType.CLIENT)
    static class SkippedFrameEvent extends ReplayEvent {
        private final class_2487 before;
        private final class_2487 after;
        private final class_2487 entityUuidList;
        private final class_746 player;
        private final int frameIndex;

        SkippedFrameEvent(class_2487 before, class_2487 after, class_2487 entityUuidList, class_746 player, int frameIndex) {
            super(before);
            this.before = before;
            this.after = after;
            this.entityUuidList = entityUuidList;
            this.player = player;
            this.frameIndex = frameIndex;
        }

        @Override
        void apply(ReplayServer instance, class_746 player) {
            ReplayServer.loadSkippedFrame(this.before, this.after, this.entityUuidList, this.player, this.frameIndex);
        }
    }
}
