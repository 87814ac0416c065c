/*
 * Records a client-side match replay into one root compound tag that saveReplay writes to a file
 * under ReplayCapture.REPLAYS_DIR in the game directory. recordFrame is the per-frame entry point:
 * it may first take a full inventory snapshot through recordOccasional, then stores player state,
 * tracked entities and an inventory diff under the current round as "frameN". Discrete events take
 * two routes: player actions go into the actions compound keyed "actionN", while sounds, particles
 * and round markers are appended to the uniActionsList list through addUniAction. Each entry
 * carries a time from elapsedTime, whose clock starts on its first call. nextRound opens a new
 * round compound, and saveReplay stops worldRecorder, writes match metadata into root and
 * serializes root on another thread.
 */
package com.lanlelio.P.B;

import com.electronwill.nightconfig.toml.TomlWriter;
import com.google.common.collect.ImmutableList;
import com.lanlelio.LanleLio;

import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2394;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2540;
import net.minecraft.class_2770;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_490;
import net.minecraft.class_6880;
import net.minecraft.class_694;
import net.minecraft.class_703;
import net.minecraft.class_717;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_8253;

@Environment(value = EnvType.CLIENT)
public class ReplayRecorder {


    /**
     * Keys of the root layout and of frame and event tags; ROUND_KEY, FRAME_KEY, OCCASIONAL_KEY
     * and ACTION_KEY are prefixes that get a counter appended, so the first frame of round 1 lands
     * at "round1" then "frame1".
     */
    public static final String MODE_KEY = "mode";

    public static final String ROUND_KEY = "round";

    public static final String FRAME_KEY = "frame";

    public static final String TICK_KEY = "tick";

    public static final String OCCASIONAL_KEY = "occasional";

    public static final String ACTION_KEY = "action";

    public static final String ACTIONS_KEY = "actions";

    public static final String UNI_ACTION_KEY = "uniAction";

    public static final String UNI_ACTIONS_KEY = "uniActions";

    public static final String UNI_ACTIONS_LIST_KEY = "uniActionsList";

    public static final String TYPE_KEY = "type";

    /**
     * Generic payload slots shared by every event tag; each record method decides what a slot
     * holds, so a reader must switch on TYPE_KEY before interpreting DATA through DATA11.
     */
    public static final String DATA_KEY = "data";
    public static final String DATA2_KEY = "data2";
    public static final String DATA3_KEY = "data3";
    public static final String DATA4_KEY = "data4";
    public static final String DATA5_KEY = "data5";
    public static final String DATA6_KEY = "data6";
    public static final String DATA7_KEY = "data7";
    public static final String DATA8_KEY = "data8";
    public static final String DATA9_KEY = "data9";
    public static final String DATA10_KEY = "data10";
    public static final String DATA11_KEY = "data11";
    public static final String SEPARATOR = "_";
    /**
     * Same string as DATA_KEY, so a write under either name replaces the same entry.
     */
    public static final String DATA_KEY_ALT = "data";


    public static final String UUID_KEY = "uuid";

    public static final String TIME_KEY = "time";

    public static final String X_KEY = "x";
    public static final String Y_KEY = "y";
    public static final String Z_KEY = "z";
    public static final String LIMB_KEY = "limb";
    public static final String LIMB_SPEED_KEY = "limbspeed";
    public static final String MAX_HURT_KEY = "maxhurt";
    public static final String TIME_HURT_KEY = "timehurt";

    public static final String DMG_TILT_KEY = "dmgtilt";
    public static final String VEL_X_KEY = "velx";
    public static final String VEL_Y_KEY = "vely";
    public static final String VEL_Z_KEY = "velz";
    public static final String YAW_KEY = "yaw";
    public static final String PITCH_KEY = "pitch";
    public static final String MOVE_SIDE_KEY = "moveside";
    public static final String MOVE_FORW_KEY = "moveforw";
    public static final String PRESS_FORW_KEY = "pressforw";
    public static final String PRESS_BACK_KEY = "pressback";
    public static final String PRESS_LEFT_KEY = "pressleft";
    public static final String PRESS_RIGHT_KEY = "pressright";
    public static final String JUMP_KEY = "jump";
    public static final String PRESS_SNEAK_KEY = "presssneak";
    public static final String SPRINT_KEY = "sprint";
    public static final String SNEAK_KEY = "sneak";
    public static final String ATK_TICKS_KEY = "atkticks";
    public static final String HND_SWNG_KEY = "hndswng";
    public static final String HND_SWNGING_KEY = "hndswnging";
    public static final String SWNG_PROG_KEY = "swngprog";
    public static final String ITM_TIME_KEY = "itmtime";
    public static final String EQUIP_PROG_KEY = "equipprog";
    public static final String OFF_EQUIP_PROG_KEY = "offequipprog";

    public static final String MHAND_KEY = "mhand";
    public static final String OHAND_KEY = "ohand";

    public static final String POS_KEY = "pos";
    public static final String NOR_KEY = "nor";

    public static final String ABSORB_HP_KEY = "absorbhp";
    public static final String HP_KEY = "hp";
    public static final String HP_VAL_KEY = "hpval";
    public static final String HP_TIME_KEY = "hptime";
    public static final String HP_JUMP_KEY = "hpjump";
    public static final String HP_RENDER_TIME_KEY = "hprendertime";

    public static final String SEL_SLOT_KEY = "selslot";

    public static final String INV_KEY = "inv";
    /**
     * Same string as FIRE_KEY, so both names address one entry in a tag.
     */
    @Deprecated
    public static final String FIRE_KEY_OLD = "fire";

    public static final String FIRE_KEY = "fire";

    public static final String OCCASIONALS_KEY = "occasionals";

    public static final String TICKS_KEY = "ticks";

    public static final String IS_INV_OPEN_KEY = "isinvopen";
    public static final String MX_KEY = "mx";
    public static final String MY_KEY = "my";
    public static final String CSTACK_KEY = "cstack";
    public static final String INV_PACK_KEY = "invpack";
    public static final String INV_DIFF_KEY = "invdiff";
    public static final String WHAT_INV_KEY = "whatinv";
    public static final String INV_DSLOT_KEY = "invdslot";
    public static final String NEW_ITEM_KEY = "newitem";

    public static final String UR_NAME_KEY = "urname";
    public static final String RANK_KEY = "rank";
    public static final String THEIR_RANK_KEY = "theirrank";
    public static final String THEIR_NAME_KEY = "theirname";

    public static final String UR_SCORE_KEY = "urscore";
    public static final String THEIR_SCORE_KEY = "theirscore";
    public static final String WIN_LOSS_KEY = "winloss";
    public static final String END_TIME_KEY = "endtime";
    public static final String DURATION_KEY = "duration";
    /**
     * Filled from timeDelta by buildFileName: the recorder's clock start minus the match
     * statistics start time.
     */
    public static final String REPLAY_DELTA_KEY = "replayToActionTimeDelta";

    /**
     * Everything recorded ends up in this tree; saveReplay serializes it as a whole, so any data a
     * reader needs must be put here before that call.
     */
    public final class_2487 root = new class_2487();

    /**
     * Starts far in the past so that the first recordOccasional call always passes its interval
     * check and writes a snapshot.
     */
    private long lastOccasionalTime = -999999L;

    /**
     * Three lists sized 36, 4 and 1, indexed like the player's inventory lists; writeInventoryDiff
     * compares against them and updates them, so each frame reports only changes since the last
     * recorded state.
     */
    private final List<class_2371<class_1799>> previousInventory;

    public final ReplayEntityTracker entityRecorder = new ReplayEntityTracker();

    public final ReplayWorldRecorder worldRecorder;

    /**
     * Suffix of the current round compound; starts at 1 to match the "round1" tag created in the
     * constructor.
     */
    private int roundIndex = 1;

    /**
     * Not reset by nextRound, so frame numbers keep counting across rounds; if round 1 ends after
     * frame 400, round 2 begins at "frame401".
     */
    private int frameIndex = 1;

    private int tickCounter = 1;

    private int occasionalIndex = 1;

    /**
     * Shared by recordHandSwing and recordFireChange, so their entries interleave in one numbered
     * sequence under the actions compound.
     */
    int actionIndex = 1;

    /**
     * Incremented by every uni-action record method but never read in this class.
     */
    @Deprecated
    int eventCount = 1;

    /**
     * -1 means the clock has not started; elapsedTime sets it on first use.
     */
    private long startTime = -1;

    /**
     * Stays -1 until elapsedTime first runs, and buildFileName stores it as it stands at save
     * time.
     */
    private long timeDelta = -1;

    com.lanlelio.O.MatchMode mode;

    /**
     * Last fire state written as an action; starting at false means a player who is not burning
     * produces no action on the first frame.
     */
    private boolean onFire = false;

    /**
     * Set through setMainHandMatrix; recordFrame writes mhand only after this has been set at
     * least once.
     */
    private class_4587 mainHandMatrix = null;

    private class_4587 offHandMatrix = null;

    /**
     * Public flag read and cleared by recordParticle, which skips the one particle call that
     * follows setPendingParticle.
     */
    public boolean particlePending = false;

    private class_2394 pendingParticle;


    /**
     * Builds the empty layout that the record methods later write into; each of them fetches its
     * container by key, so removing any of these puts would leave those writes without a home.
     */
    public ReplayRecorder(com.lanlelio.O.MatchMode mode) {
        this.mode = mode;
        previousInventory = ImmutableList.of(
                //Main inv
                class_2371.method_10213(36, class_1799.field_8037),
                //Armor
                class_2371.method_10213(4, class_1799.field_8037),
                //Offhand
                class_2371.method_10213(1, class_1799.field_8037)
        );
        // The mode is stored by ordinal, so reordering MatchMode constants changes how existing
        // replay files read.
        root.method_10569(MODE_KEY, this.mode.ordinal());
        root.method_25927(UUID_KEY, UUID.randomUUID());

        //initialize root tag thing
        root.method_10566(ROUND_KEY + roundIndex, new class_2487());
        root.method_10566(TICKS_KEY, new class_2487());
        root.method_10566(OCCASIONALS_KEY, new class_2487());
        root.method_10566("entityuuidlist", new class_2487());
        root.method_10566(ACTIONS_KEY, new class_2487());
        root.method_10566(UNI_ACTIONS_LIST_KEY, new class_2499());
        // Created last because ReplayWorldRecorder receives this recorder while root is already
        // fully set up.
        worldRecorder = new ReplayWorldRecorder(this);
    }

    /**
     * Later recordFrame calls write into the new round compound; earlier rounds stay in root
     * unchanged.
     */
    public void nextRound() {
        roundIndex++;
        root.method_10566(ROUND_KEY + roundIndex, new class_2487());
    }

    /**
     * Stores only a time and a type; the swing has no payload.
     */
    public void recordHandSwing() {
        class_2487 thisAction = new class_2487();
        thisAction.method_10544(TIME_KEY, elapsedTime());
        thisAction.method_10582(TYPE_KEY, ReplayEventType.HAND_SWING.id);
        root.method_10562(ACTIONS_KEY).method_10566(ACTION_KEY + actionIndex, thisAction);
        actionIndex++;
    }

    /**
     * Edge-triggered: an action is written only when the state differs from the last one written,
     * so recordFrame can call this every frame and produce one entry per toggle.
     */
    public void recordFireChange(boolean onFire) {
        if (onFire != this.onFire) {
            class_2487 thisAction = new class_2487();
            thisAction.method_10544(TIME_KEY, elapsedTime());
            thisAction.method_10582(TYPE_KEY, ReplayEventType.FIRE_STATE_CHANGE.id);
            thisAction.method_10556(DATA_KEY, onFire);
            root.method_10562(ACTIONS_KEY).method_10566(ACTION_KEY + actionIndex, thisAction);
            this.onFire = onFire;
            actionIndex++;
            LanleLio.LOGGER.info("Marked fire change " + onFire);
        }
    }

    /**
     * Position is stored in eighths of a block truncated toward zero, so x = 10.3 becomes 82 and x
     * = -0.1 becomes 0; the sound is stored as an int id from ReplayEntityTracker.getId and the
     * category by ordinal.
     */
    public void recordUniversalSound(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean distance) {
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_PLAY_SOUND.id);
        tag.method_10569(DATA_KEY, ReplayEntityTracker.getId(class_7923.field_41172.method_40295(), class_7923.field_41172.method_47983(sound)));
        tag.method_10569(DATA2_KEY, category.ordinal());
        tag.method_10539(DATA3_KEY, new int[]{(int) (x * 8), (int) (y * 8), (int) (z * 8)});
        tag.method_10548(DATA4_KEY, volume);
        tag.method_10548(DATA5_KEY, pitch);
        tag.method_10556(DATA6_KEY, distance);
        addUniAction(tag);

        eventCount++;
    }

    /**
     * Unlike recordUniversalSound this stores no coordinates; DATA3 holds the entity's UUID from
     * ReplayServer.serializeEntityId, so a reader locates the source through that entity.
     */
    public void recordEntitySound(class_1297 entity, class_6880<class_3414> sound, class_3419 category, float volume, float pitch, long seed) {
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_ENTITY_SOUND.id);
        tag.method_10569(DATA_KEY, ReplayEntityTracker.getId(class_7923.field_41172.method_40295(), sound));
        tag.method_10569(DATA2_KEY, category.ordinal());
        tag.method_25927(DATA3_KEY, ReplayServer.serializeEntityId(entity));
        tag.method_10548(DATA4_KEY, volume);
        tag.method_10548(DATA5_KEY, pitch);
        addUniAction(tag);
        eventCount++;
        LanleLio.LOGGER.info("Marked entity sound " + sound);
    }

    /**
     * DATA is a presence mask: 0x01 when method_11903 is set, 0x02 when method_11904 is set, 0x03
     * for both, 0x00 for neither. DATA2 and DATA3 are written only when their bit is set, so a
     * reader must test the mask before reading them.
     */
    public void recordStopSound(class_2770 packet) {
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_STOP_SOUND.id);
        if (packet.method_11903() != null) {
            if (packet.method_11904() != null) {
                //3
                tag.method_10567(DATA_KEY, (byte) 0x03);
                tag.method_10569(DATA2_KEY, packet.method_11903().ordinal());
                tag.method_10582(DATA3_KEY, packet.method_11904().toString());
            } else {
                //1
                tag.method_10567(DATA_KEY, (byte) 0x01);
                tag.method_10569(DATA2_KEY, packet.method_11903().ordinal());
            }
        } else {
            if (packet.method_11904() != null) {
                //2
                tag.method_10567(DATA_KEY, (byte) 0x02);
                tag.method_10582(DATA3_KEY, packet.method_11904().toString());
            } else {
                //0
                tag.method_10567(DATA_KEY, (byte) 0x00);
            }
        }
        addUniAction(tag);
        eventCount++;
        LanleLio.LOGGER.info("Marked stop sound " + String.valueOf(packet.method_11903()) + " "
                + String.valueOf(packet.method_11904()));
    }

    /**
     * The matrix is passed through ClientUtils.copyMatrices before being kept, and recordFrame
     * later reads the kept value.
     */
    public void setMainHandMatrix(class_4587 matrix) {
        mainHandMatrix = com.lanlelio.A.A.ClientUtils.copyMatrices(matrix);
    }

    public void setOffHandMatrix(class_4587 matrix) {
        offHandMatrix = com.lanlelio.A.A.ClientUtils.copyMatrices(matrix);
    }

    /**
     * Every uni-action goes through here; synchronizing on this recorder keeps appends from the
     * two threads from interleaving inside the list.
     */
    public synchronized void addUniAction(class_2487 tag) {
        // Called on the client thread and on the chunk writer's worker. 10 is the compound tag type id
        root.method_10554(UNI_ACTIONS_LIST_KEY, 10).add(tag);
    }

    /**
     * Arms two things: particlePending makes recordParticle skip its next call, and
     * pendingParticle supplies the parameters that recordPotionParticle needs.
     */
    public void setPendingParticle(class_2394 particle) {
        particlePending = true;
        pendingParticle = particle;
    }

    /**
     * Uses the parameters saved by setPendingParticle together with the spawned particle's fields;
     * without a saved particle or a loaded world it only logs an error and records nothing.
     */
    public void recordPotionParticle(class_703 spawnedParticle) {
        if (pendingParticle == null) {
            LanleLio.LOGGER.error("Tried to record potion particle without stored values");
        } else if (class_310.method_1551().field_1687 == null) {
            LanleLio.LOGGER.error("Tried to record potion particle without being in world");
        } else {
            class_2487 tag = new class_2487();
            tag.method_10544(TIME_KEY, elapsedTime());
            tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_PARTICLE.id);

            // The particle parameters are written in their packet form and copied into a byte
            // array; if writing throws, DATA is left out but the rest of the tag is still
            // recorded, and the buffer is released in every case.
            class_2540 buf = new class_2540(Unpooled.buffer());
            try {
                pendingParticle.method_10294(buf);
                byte[] arr = new byte[buf.readableBytes()];
                buf.readBytes(arr);
                tag.method_10570(DATA_KEY, arr);
            } catch (Exception e) {
                LanleLio.LOGGER.error("Exception writing particle paramaters packet (alliteration!)");
                e.printStackTrace();
            } finally {
                buf.release();
            }

            tag.method_10549(DATA2_KEY, spawnedParticle.field_3874);
            tag.method_10549(DATA3_KEY, spawnedParticle.field_3854);
            tag.method_10549(DATA4_KEY, spawnedParticle.field_3871);
            tag.method_10549(DATA5_KEY, spawnedParticle.field_3852);
            tag.method_10549(DATA6_KEY, spawnedParticle.field_3869);
            tag.method_10549(DATA7_KEY, spawnedParticle.field_3850);
            // Beyond the fields recordParticle writes, DATA9 to DATA11 carry three float fields of
            // the spawned particle.
            tag.method_10569(DATA8_KEY, ReplayEntityTracker.getId(class_7923.field_41180, pendingParticle.method_10295()));
            tag.method_10548(DATA9_KEY, spawnedParticle.field_3861);
            tag.method_10548(DATA10_KEY, spawnedParticle.field_3842);
            tag.method_10548(DATA11_KEY, spawnedParticle.field_3859);

            addUniAction(tag);
            eventCount++;
            // Clearing this makes a second call without a new setPendingParticle log an error
            // instead of recording stale parameters; particlePending is not touched here.
            pendingParticle = null;
        }
    }

    /**
     * Instances of class_694, class_717 and class_8253 are always dropped. When particlePending is
     * set, the call only clears the flag, so the particle announced through setPendingParticle is
     * recorded by recordPotionParticle rather than twice.
     */
    public void recordParticle(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ, class_703 spawnedParticle) {
        if (spawnedParticle instanceof class_694 || spawnedParticle instanceof class_717 || spawnedParticle instanceof class_8253){
            //These particle types are not recorded
        } else if (particlePending) {
            particlePending = false;
        } else {
            class_2487 tag = new class_2487();
            tag.method_10544(TIME_KEY, elapsedTime());
            tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_PARTICLE.id);

            class_2540 buf = new class_2540(Unpooled.buffer());
            try {
                particle.method_10294(buf);
                byte[] arr = new byte[buf.readableBytes()];
                buf.readBytes(arr);
                tag.method_10570(DATA_KEY, arr);
            } catch (Exception e) {
                LanleLio.LOGGER.error("Exception writing particle paramaters packet (alliteration!)");
                e.printStackTrace();
            } finally {
                buf.release();
            }
            // DATA2 to DATA7 hold the raw double position and velocity as passed in, unlike
            // sounds, which are quantized to eighths.
            tag.method_10549(DATA2_KEY, x);
            tag.method_10549(DATA3_KEY, y);
            tag.method_10549(DATA4_KEY, z);
            tag.method_10549(DATA5_KEY, velocityX);
            tag.method_10549(DATA6_KEY, velocityY);
            tag.method_10549(DATA7_KEY, velocityZ);
            tag.method_10569(DATA8_KEY, ReplayEntityTracker.getId(class_7923.field_41180, particle.method_10295()));

            addUniAction(tag);
            eventCount++;
        }
    }

    public void recordRoundEnd(boolean firstIsMe, int firstScore, int secondScore, double firstRating, double secondRating) {
        LanleLio.LOGGER.info("Marking round end in replay");
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_ROUND_END_ACTION.id);
        // firstIsMe decides the order. When true, firstScore and firstRating go to DATA and DATA3, and
        // secondScore and secondRating go to DATA2 and DATA4. When false, the pairs swap.
        tag.method_10569(DATA_KEY, firstIsMe ? firstScore : secondScore);
        tag.method_10569(DATA2_KEY, !firstIsMe ? firstScore : secondScore);
        tag.method_10549(DATA3_KEY, firstIsMe ? firstRating : secondRating);
        tag.method_10549(DATA4_KEY, !firstIsMe ? firstRating : secondRating);

        addUniAction(tag);
        eventCount++;
    }

    /**
     * A marker without payload; its time alone places the countdown on the replay timeline.
     */
    public void recordRound321(){
        LanleLio.LOGGER.info("Marking round 321 in replay");
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_321_ACTION.id);
        addUniAction(tag);
        eventCount++;
    }

    public void recordRoundGo(){
        LanleLio.LOGGER.info("Marking round GO in replay");
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_GO_ACTION.id);
        addUniAction(tag);
        eventCount++;
    }

    /**
     * Same slot layout as recordRoundEnd, plus DATA5, which is true only when the match result
     * maps to VICTORY.
     */
    public void recordMatchOver(boolean firstIsMe, int firstScore, int secondScore, double firstRating, double secondRating) {
        LanleLio.LOGGER.info("Marking match over in replay");
        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());
        tag.method_10582(TYPE_KEY, ReplayEventType.UNIVERSAL_MATCH_OVER_ACTION.id);
        tag.method_10569(DATA_KEY, firstIsMe ? firstScore : secondScore);
        tag.method_10569(DATA2_KEY, !firstIsMe ? firstScore : secondScore);
        tag.method_10549(DATA3_KEY, firstIsMe ? firstRating : secondRating);
        tag.method_10549(DATA4_KEY, !firstIsMe ? firstRating : secondRating);
        tag.method_10556(DATA5_KEY, com.lanlelio.P.MatchResult.fromStatus(LanleLio.pvpMatch.result) == com.lanlelio.P.MatchResult.VICTORY);

        addUniAction(tag);
        eventCount++;
    }

    /**
     * The first call fixes startTime and returns 0; with the clock at 5000 on that call and a
     * match start time of 4200, timeDelta becomes 800, and a later call at 5300 returns 300. That
     * first call reads LanleLio.pvpMatch, so it needs a current match.
     */
    long elapsedTime() {
        if (startTime == -1) {
            startTime = class_156.method_658();
            timeDelta = startTime - LanleLio.pvpMatch.getStatistics().startTime;
        }
        return class_156.method_658() - startTime;
    }

    /**
     * Writes a full inventory and fire snapshot at most once per 10000 elapsed-time units, then
     * copies the current inventory into previousInventory so that later diffs are relative to this
     * snapshot.
     */
    private void recordOccasional(class_746 player) {
        if (elapsedTime() - lastOccasionalTime > 10000) {
            class_2487 tag = new class_2487();
            //record invetory
            tag.method_10566(INV_KEY, player.method_31548().method_7384(new class_2499()));
            //fire
            tag.method_10556(FIRE_KEY, player.method_5809());
            // elapsedTime is read separately here and below, so the stored time and
            // lastOccasionalTime can differ slightly.
            tag.method_10544(TIME_KEY, elapsedTime());
            root.method_10562(OCCASIONALS_KEY).method_10566(OCCASIONAL_KEY + occasionalIndex, tag);
            occasionalIndex++;
            lastOccasionalTime = elapsedTime();
            List<class_2371<class_1799>> currentInv = player.method_31548().field_7543;
            // Only the overlapping part of the lists is copied; a size mismatch is logged but the
            // copy continues.
            for (int i = 0; i < Math.min(currentInv.size(), previousInventory.size()); i++) {
                class_2371<class_1799> slot = currentInv.get(i);
                class_2371<class_1799> prevSlot = previousInventory.get(i);
                if (currentInv.size() != previousInventory.size()) {
                    LanleLio.LOGGER.error("2size different for i {}! {} vs {}", i, slot.size(), prevSlot.size());
                }
                for (int j = 0; j < Math.min(slot.size(), prevSlot.size()); j++) {
                    // Stores the result of method_7972 instead of the live stack object, the same
                    // way writeInventoryDiff does.
                    prevSlot.set(j, slot.get(j).method_7972());
                }
            }
        }
    }

    public void recordFrame(class_746 player, int mouseX, int mouseY, float delta) {

        // Runs before the diff below: on a frame that writes a snapshot, previousInventory already
        // matches the inventory, so that frame's diff list is empty.
        recordOccasional(player);

        class_2487 tag = new class_2487();
        tag.method_10544(TIME_KEY, elapsedTime());

        // Position is interpolated between the previous and current tick by delta; with a previous
        // x of 10, a current x of 11 and delta 0.25 the stored x is 10.25.
        double x = class_3532.method_16436(delta, player.field_6038, player.method_23317());
        double y = class_3532.method_16436(delta, player.field_5971, player.method_23318());
        double z = class_3532.method_16436(delta, player.field_5989, player.method_23321());
        float bodyYaw = player.method_36454();
        float pitch = player.method_36455();
        tag.method_10549(X_KEY, x);
        tag.method_10549(Y_KEY, y);
        tag.method_10549(Z_KEY, z);
        tag.method_10549(VEL_X_KEY, player.method_18798().field_1352);
        tag.method_10549(VEL_Y_KEY, player.method_18798().field_1351);
        tag.method_10549(VEL_Z_KEY, player.method_18798().field_1350);
        tag.method_10548(YAW_KEY, bodyYaw);
        tag.method_10548(PITCH_KEY, pitch);
        // Stored under a literal key that has no constant, unlike the neighbouring fields.
        tag.method_10548("headyaw", class_3532.method_17821(delta, player.field_6220, player.field_6283));
        //Walking animation
        tag.method_10548(LIMB_KEY, player.field_42108.method_48572(delta));
        tag.method_10548(LIMB_SPEED_KEY, player.field_42108.method_48570(delta));

        //Hurt Animation
        float damageTilt = 0.0f;
        // Tilt comes from the camera entity, not from the player passed in, and stays 0 when that
        // entity is not a class_1309.
        if (class_310.method_1551().method_1560() instanceof class_1309) {
            damageTilt = ((class_1309) class_310.method_1551().method_1560()).field_6235 - delta;
        }
        tag.method_10548(DMG_TILT_KEY, damageTilt);
        tag.method_10569(TIME_HURT_KEY, player.field_6235);
        tag.method_10569(MAX_HURT_KEY, player.field_6254);
        tag.method_10556(FIRE_KEY, player.method_5809());

        //Movement Input
        tag.method_10548(MOVE_SIDE_KEY, player.field_3913.field_3907);
        tag.method_10548(MOVE_FORW_KEY, player.field_3913.field_3905);
        tag.method_10556(PRESS_FORW_KEY, player.field_3913.field_3910);
        tag.method_10556(PRESS_BACK_KEY, player.field_3913.field_3909);
        tag.method_10556(PRESS_LEFT_KEY, player.field_3913.field_3908);
        tag.method_10556(PRESS_RIGHT_KEY, player.field_3913.field_3906);
        tag.method_10556(JUMP_KEY, player.field_3913.field_3904);
        tag.method_10556(PRESS_SNEAK_KEY, player.field_3913.field_3903);

        //Movement State
        tag.method_10556(SPRINT_KEY, player.method_5624());
        tag.method_10556(SNEAK_KEY, player.method_5715());

        tag.method_10569(SEL_SLOT_KEY, player.method_31548().field_7545);

        // The tracker writes entity data into this frame and may add to the shared entityuuidlist
        // compound in root.
        entityRecorder.writeEntities(tag, root.method_10562("entityuuidlist"), player, delta);

        tag.method_10569(ATK_TICKS_KEY, player.field_6273);
        tag.method_10569(HND_SWNG_KEY, player.field_6279);
        tag.method_10556(HND_SWNGING_KEY, player.field_6252);
        class_310 client = class_310.method_1551();

        tag.method_10548(EQUIP_PROG_KEY, class_3532.method_16439(delta, client.field_1773.field_4012.field_4053, client.field_1773.field_4012.field_4043));
        tag.method_10548(OFF_EQUIP_PROG_KEY, class_3532.method_16439(delta, client.field_1773.field_4012.field_4051, client.field_1773.field_4012.field_4052));
        tag.method_10548(SWNG_PROG_KEY, player.method_6055(delta));
        // Stored as a float after subtracting the partial tick.
        tag.method_10548(ITM_TIME_KEY, player.method_6014() - delta);

        if (mainHandMatrix != null) {
            tag.method_10566(MHAND_KEY, com.lanlelio.A.A.ClientUtils.poseToNbt(mainHandMatrix));
        }

        if (offHandMatrix != null) {
            tag.method_10566(OHAND_KEY, com.lanlelio.A.A.ClientUtils.poseToNbt(offHandMatrix));
        }

        //Health

        tag.method_10548(ABSORB_HP_KEY, player.method_6067());
        tag.method_10548(HP_KEY, player.method_6032());
        tag.method_10569(HP_VAL_KEY, client.field_1705.field_2014);
        tag.method_10544(HP_TIME_KEY, client.field_1705.field_2012);
        // Stores the difference of the two hud values instead of either value alone.
        tag.method_10544(HP_JUMP_KEY, client.field_1705.field_2032 - client.field_1705.method_1738());
        tag.method_10569(HP_RENDER_TIME_KEY, client.field_1705.field_2033);

        // Called every frame; recordFireChange writes an action only when the state flips.
        recordFireChange(player.method_5809());

        //Screen Input
        boolean isInvOpen = class_310.method_1551().field_1755 != null && class_310.method_1551().field_1755 instanceof class_490;
        tag.method_10556(IS_INV_OPEN_KEY, isInvOpen);
        // Mouse coordinates are stored relative to the screen centre, using integer division: with
        // mouseX 500 on a screen 855 wide, the stored mx is 500 - 427 = 73.
        if (isInvOpen) {
            tag.method_10569(MX_KEY, mouseX - class_310.method_1551().field_1755.field_22789 / 2);
            tag.method_10569(MY_KEY, mouseY - class_310.method_1551().field_1755.field_22790 / 2);
        }

        class_2487 inventoryChecks = new class_2487();
        inventoryChecks.method_10566(CSTACK_KEY, player.field_7512
                .method_34255().method_7953(new class_2487()));


        //inv magic
        writeInventoryDiff(inventoryChecks, previousInventory, player.method_31548().field_7543);

        tag.method_10566(INV_PACK_KEY, inventoryChecks);


        // Keyed under the current round, so frames written after nextRound go to the new round
        // compound.
        root.method_10562(ROUND_KEY + roundIndex).method_10566(FRAME_KEY + frameIndex, tag);

        frameIndex++;

    }

    /**
     * Compares each current stack with the stored one using method_7973 and, for each difference,
     * appends the list index, the slot index and the new stack's tag. The stored copy is then
     * updated, so an unchanged slot is reported once. A change in slot 3 of the first list gives
     * whatinv 0 and invdslot 3. The list is written even when it is empty.
     */
    static void writeInventoryDiff(class_2487 compound, List<class_2371<class_1799>> previous, List<class_2371<class_1799>> current) {
        class_2499 diffList = new class_2499();
        // Only indices present in both lists are compared; a size mismatch is logged without
        // stopping the loop.
        for (int i = 0; i < Math.min(current.size(), previous.size()); i++) {
            class_2371<class_1799> slot = current.get(i);
            class_2371<class_1799> prevSlot = previous.get(i);
            if (current.size() != previous.size()) {
                LanleLio.LOGGER.error("size different for i {}! {} vs {}", i, slot.size(), prevSlot.size());
            }
            for (int j = 0; j < Math.min(slot.size(), prevSlot.size()); j++) {
                class_1799 stack = slot.get(j);
                if (!class_1799.method_7973(stack, prevSlot.get(j))) {
                    class_2487 entry = new class_2487();
                    entry.method_10569(WHAT_INV_KEY, i);
                    entry.method_10569(INV_DSLOT_KEY, j);
                    entry.method_10566(NEW_ITEM_KEY, stack.method_7953(new class_2487()));
                    previous.get(i).set(j, stack.method_7972());
                    diffList.add(entry);
                }
            }
        }
        compound.method_10566(INV_DIFF_KEY, diffList);
    }

    /**
     * Besides returning the name, this writes the match metadata into root. It must run before
     * root is serialized. isPlayerA decides which of the match's paired fields count as "mine" and which
     * as "theirs".
     */
    private String buildFileName() {
        // Scores and ranks are picked by isPlayerA, so the "ur" fields always describe the local
        // side whichever slot it holds in the match.
        String urName = class_310.method_1551().method_1548().method_1676();
        String theirName = LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerBName : LanleLio.pvpMatch.playerAName;
        Date currentDate = new Date();
        int mineScore = LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerARoundsWon : LanleLio.pvpMatch.playerBRoundsWon;
        int theirScore = LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerBRoundsWon : LanleLio.pvpMatch.playerARoundsWon;

        root.method_10582(UR_NAME_KEY, urName);
        root.method_10569(RANK_KEY, LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerASr : LanleLio.pvpMatch.playerBSr);
        root.method_10569(THEIR_RANK_KEY, LanleLio.pvpMatch.isPlayerA ? LanleLio.pvpMatch.playerBSr : LanleLio.pvpMatch.playerASr);
        root.method_10582(THEIR_NAME_KEY, theirName);
        root.method_10569(UR_SCORE_KEY, mineScore);
        root.method_10569(THEIR_SCORE_KEY, theirScore);
        root.method_10569(WIN_LOSS_KEY, com.lanlelio.P.MatchResult.fromStatus(LanleLio.pvpMatch.result).ordinal());
        root.method_10544(END_TIME_KEY, currentDate.getTime());
        // Uses elapsedTime, so the duration runs from the first recorded entry to this call, not
        // from the match start.
        root.method_10544(DURATION_KEY, elapsedTime());
        root.method_10544(REPLAY_DELTA_KEY, timeDelta);

        // Hyphens in the date string are turned into underscores before colons and spaces become
        // hyphens; doing it the other way round would make the new hyphens underscores too. The
        // date follows the closing parenthesis with no separator.
        return "replay_" + urName + "-vs-" + theirName + "(" + mineScore + "-" + theirScore + ")" + currentDate.toString()
                .replace('-', '_').replace(':', '-').replace(' ', '-') + ".dat";
    }

    public void saveReplay() {
        LanleLio.LOGGER.info("Saving Replay");
        // Stopped first so that the world recorder adds nothing while root is being written.
        worldRecorder.stop();
        String fileName = "unknown";
        try {
            // Runs on the calling thread, so the metadata is in root before the background task
            // serializes it; if this throws, nothing is written and the warning uses "unknown".
            fileName = buildFileName();
            final String replayName = fileName;
            // The returned future is not kept, so callers get no signal of success or failure;
            // errors inside the task are only printed.
            CompletableFuture.runAsync(() -> {
                try {
                    File file = FabricLoader.getInstance().getGameDir().resolve(ReplayCapture.REPLAYS_DIR).resolve(replayName).toFile();
                    System.out.println("Path: " + file.toPath());
                    // mkdirs returns true only when it created a directory, so the message appears
                    // on the first save into a new folder.
                    if (file.getParentFile().mkdirs()) {
                        System.out.println("replay folder doesn't exist, creating...");
                    }
                    if (!file.exists() || !file.isFile()) {
                        file.createNewFile();
                    }
                    // root is written from this background thread while the recorder object itself
                    // stays usable on the calling thread.
                    class_2507.method_30614(root, file);
                    System.out.println("Replay Saved!");
                } catch (Exception e) {
                    System.err.println("Failed to store replay file "+replayName);
                    e.printStackTrace();
                }
            });
            //Result is discarded
            try {
                new TomlWriter();
            } catch (Exception e) {
                System.err.println("Toml writer init failed");
                e.printStackTrace();
            }
        } catch (Exception e) {
            LanleLio.LOGGER.warn("Failed to save replay file {}", fileName);
            e.printStackTrace();
        }
    }
}
