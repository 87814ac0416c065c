/*
 * Records and plays back the entities around the client player for replays. While recording,
 * writeEntities turns every world entity except the recording player into one snapshot list under
 * the entities key, and stores each UUID's spawn metadata only once. On playback,
 * applyEntityStates takes two consecutive snapshots and a progress fraction, blends each listed
 * entity's state between them and spawns missing entities from the stored metadata. It also
 * removes world entities that the earlier snapshot does not list. Players come back as
 * ReplayPlayerEntity and carry extra state: limbs, hurt time, health, hand swing and inventory.
 * recordedUuids and inventoryLayout belong to one recording instance, while lastCreatedPlayer is
 * static and shared.
 */
package com.lanlelio.P.B;

import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;
import com.lanlelio.LanleLio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1682;
import net.minecraft.class_1799;
import net.minecraft.class_2359;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_640;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class ReplayEntityTracker {

    /**
     * These key names are shared by writeEntities and applyEntityStates, so changing a value
     * breaks reading snapshots written with the old one.
     */
    public static final String ENTITIES = "entities";
    public static final String ENTITY_UUID_LIST = "entityuuidlist";
    public static final String NEW_ENTITIES = "newentities";
    public static final String ID = "id";
    public static final String UUID_KEY = "uuid";
    public static final String TYPE = "type";
    public static final String HEAD_YAW = "headyaw";
    public static final String BODY_YAW = "bodyyaw";
    public static final String DATA = "data";
    /**
     * UUIDs whose metadata has already been written. The list only grows, so an entity that leaves
     * and comes back keeps the metadata from its first sighting.
     */
    private final List<UUID> recordedUuids = new ArrayList<>();

    /**
     * Created on the first player snapshot and then reused as the fixed slot layout passed to
     * writeInventoryDiff for every player.
     */
    private List<class_2371<class_1799>> inventoryLayout = null;

    /**
     * This field is static, so it is shared across all trackers and keeps the last spawned replay
     * player until another replaces it; nothing here clears it.
     */
    private static ReplayPlayerEntity lastCreatedPlayer;

    @Nullable
    public static ReplayPlayerEntity getLastCreatedPlayer() {
        return lastCreatedPlayer;
    }

    /**
     * Copies one recorded entity snapshot onto a live entity. Position and angles are blended by
     * progress between first and second; velocity is forced to zero so the entity holds the
     * recorded position instead of drifting between frames.
     */
    private static void applyEntityState(float progress, class_2487 first, class_2487 second, class_1297 entity) {
        // The recorder skips the recording player's own UUID, so a match here means a recording
        // recorded the client's player; it is only logged and the state is still applied.
        if (entity.equals(class_310.method_1551().field_1724) && entity.method_5667().equals(class_310.method_1551().field_1724.method_5667())) {
            LanleLio.LOGGER.error("Entity tracker tracked clients own player with uuid {}", entity.method_5845());
        }
        double posX = class_3532.method_16436(progress, first.method_10574("x"), second.method_10574("x"));
        double posY = class_3532.method_16436(progress, first.method_10574("y"), second.method_10574("y"));
        double posZ = class_3532.method_16436(progress, first.method_10574("z"), second.method_10574("z"));
        double velX = 0;
        double velY = 0;
        double velZ = 0;
        float yaw = class_3532.method_16439(progress, first.method_10583("yaw"), second.method_10583("yaw"));
        float pitch = class_3532.method_16439(progress, first.method_10583("pitch"), second.method_10583("pitch"));
        // Head and body yaw are read for every entity, but writeEntities stores 0 for entities
        // that are not living, so those entities get 0.
        final float headyaw = class_3532.method_16439(progress, first.method_10583(HEAD_YAW), second.method_10583(HEAD_YAW));
        final float bodyyaw = class_3532.method_16439(progress, first.method_10583(BODY_YAW), second.method_10583(BODY_YAW));
        entity.method_18800(velX, velY, velZ);
        entity.method_5750(velX, velY, velZ);
        entity.method_5814(posX, posY, posZ);
        entity.method_36456(yaw);
        // writeEntities blends from the previous-angle fields. Setting them equal to the new
        // angles leaves no gap to blend across during playback.
        entity.field_5982 = yaw;
        entity.method_36457(pitch);
        entity.field_6004 = pitch;
        entity.method_5847(headyaw);
        entity.method_5636(bodyyaw);
        // Only living entities have the previous head and body yaw fields; they are set to match
        // so they do not lag behind the new values.
        if (entity instanceof class_1309) {
            ((class_1309) entity).field_6259 = headyaw;
            ((class_1309) entity).field_6220 = bodyyaw;
        }

        // The rest of the state is written by writeEntities only for class_745 entities, and here
        // only ReplayPlayerEntity instances read it back.
        if (entity instanceof ReplayPlayerEntity) {
            ((ReplayPlayerEntity) entity).setLastVelocity(class_243.field_1353); // Prevent player model figuring out lerped pos isn't real^^
            // Limb and hurt values are blended only when both snapshots carry the key; otherwise
            // the field keeps its previous value.
            if (first.method_10545("limb") && second.method_10545("limb")) {
                ((ReplayLimbAnimator) ((ReplayPlayerEntity) entity).field_42108).limbPos = class_3532.method_16439(progress, first.method_10583("limb"), second.method_10583("limb"));
            } else {
                LanleLio.LOGGER.error("LIMB_POS_KEY not present in replay player's file");
            }
            if (first.method_10545("limbspeed") && second.method_10545("limbspeed")) {
                ((ReplayLimbAnimator) ((ReplayPlayerEntity) entity).field_42108).limbSpeed = class_3532.method_16439(progress, first.method_10583("limbspeed"), second.method_10583("limbspeed"));
            } else {
                LanleLio.LOGGER.error("LIMB_SPEED_KEY not present in replay player's file");
            }
            // Hurt values are read as integers from both snapshots and blended by the same
            // progress as the limb values.
            if (first.method_10545("maxhurt") && second.method_10545("maxhurt")) {
                ((ReplayPlayerEntity) entity).field_6254 = class_3532.method_48781(progress, first.method_10550("maxhurt"), second.method_10550("maxhurt"));
            } else {
                LanleLio.LOGGER.error("MAX_HURT_TIME_KEY not present in replay player's file");
            }
            if (first.method_10545("timehurt") && second.method_10545("timehurt")) {
                ((ReplayPlayerEntity) entity).field_6235 = class_3532.method_48781(progress, first.method_10550("timehurt"), second.method_10550("timehurt"));
            } else {
                LanleLio.LOGGER.error("HURT_TIME_KEY not present in replay player's file");
            }

            // From here on, values come from first alone and are not blended, so they change in
            // steps at snapshot boundaries.
            if (first.method_10545("fire")) {
                ReplayServer.updateFireState(first.method_10577("fire"), entity);
            } else {
                LanleLio.LOGGER.error("FIRESTATE_KEY not present in replay player's file");
            }

            // A snapshot without "invpack" leaves the inventory unchanged and logs nothing.
            if (first.method_10545("invpack")) {
                ReplayServer.readInv(first.method_10562("invpack"), ((ReplayPlayerEntity) entity).method_31548().field_7543);
            }

            if (first.method_10545("hp")) {
                ((ReplayPlayerEntity) entity).method_6033(first.method_10583("hp"));
            } else {
                LanleLio.LOGGER.error("HP_AMOUNT_KEY not present in replay player's file");
            }

            if (first.method_10545("absorbhp")) {
                ((ReplayPlayerEntity) entity).method_6073(first.method_10583("absorbhp"));
            } else {
                LanleLio.LOGGER.error("ABSORBTION_AMOUNT_KEY not present in replay player's file");
            }

            if (first.method_10545("hndswng")) {
                ((ReplayPlayerEntity) entity).field_6279 = first.method_10550("hndswng");
            } else {
                LanleLio.LOGGER.error("HAND_SWING_TICKS_KEY not present in replay player's file");
            }

            if (first.method_10545("hndswnging")) {
                ((ReplayPlayerEntity) entity).field_6252 = first.method_10577("hndswnging");
            } else {
                LanleLio.LOGGER.error("HAND_SWINGING_KEY not present in replay player's file");
            }

            // Swing progress is stored in a ReplayPlayerEntity field instead of being computed, so
            // playback shows the recorded value.
            if (first.method_10545("swngprog")) {
                ((ReplayPlayerEntity) entity).replayHandSwingProgress = first.method_10583("swngprog");
            } else {
                LanleLio.LOGGER.error("HAND_SWING_PROGRESS_KEY not present in replay player's file");
            }
        }
    }

    /**
     * Entries in the two "entities" lists are paired by index, and a pair is applied only when
     * both entries have the same UUID. A mismatched pair is skipped for this frame.
     */
    public static void applyEntityStates(float progress, class_2487 first, class_2487 second, class_2487 metadata, class_746 replayPlayer, long time) {
        // If first lists no entities, inList stays empty. The removal pass then drops every world
        // entity that is neither a player nor a ReplayPlayerEntity.
        final class_2499 before = first.method_10554(ENTITIES, 10);
        final class_2499 after = second.method_10554(ENTITIES, 10);
        // This is the keep-list for the removal pass: every UUID that appears in first, whether or
        // not its pair was applied.
        Set<UUID> inList = new HashSet<>();
        // Every UUID added to inList survives the removal pass below. Iteration stops at the first
        // index where second has no entry, after that index's UUID is added.
        for (int x = 0; x < before.size(); ++x) {
            inList.add(((class_2487) before.method_10534(x)).method_25926(UUID_KEY));
            if (x >= after.size()) {
                break;
            }

            class_2487 e1 = (class_2487) before.method_10534(x);
            class_2487 e2 = (class_2487) after.method_10534(x);

            UUID uuid = e1.method_25926(UUID_KEY);
            UUID uuid2 = e2.method_25926(UUID_KEY);
            // Example: before [A, B, C] and after [A, C] pair A with A, which is applied, and B
            // with C, which is skipped. At index 2 the loop breaks, but A, B and C are all in
            // inList because each UUID is added before the size check.
            if (uuid.equals(uuid2)) {
                // findEntity scans the whole world for each pair, so this loop costs snapshot
                // entries times world entities.
                class_1297 entity = findEntity(uuid, replayPlayer);
                if (entity != null) {
                    applyEntityState(progress, e1, e2, entity);
                } else {
                    // No matching entity was found in the scan, but the world's UUID lookup still
                    // returned one. That entity is removed first so the spawn below does not clash
                    // with it.
                    if (replayPlayer.field_17892.field_27734.field_27281.method_31755(uuid) != null) {
                        LanleLio.LOGGER.error("Flushing that entity from system, it was already there^^");
                        replayPlayer.field_17892.method_2945(replayPlayer.field_17892.field_27734.field_27281.method_31755(uuid).method_5628(), class_1297.class_5529.field_26999);
                    }
                    // A newly spawned entity gets no interpolated state in this call; its state is
                    // applied on a later frame once findEntity can see it.
                    spawnEntity(replayPlayer, metadata, uuid);
                }
            }
        }

        // Removals are collected first and applied after the scan, so the world's entity
        // collection is not changed while it is being iterated.
        final List<class_1297> toRemove = new ArrayList<>();
        replayPlayer.field_17892.field_27733.method_31791(entity -> {
            // Players, including the client's own, and replay player entities are never removed
            // here, even when first does not list them.
            if (entity.method_31747()) { // Player itself or localplayer
                return;
            }
            if (entity instanceof ReplayPlayerEntity) { // Other replay player probably
                return;
            }
            // An entity is kept if its UUID appears anywhere in first, even when its pair was
            // skipped as mismatched this frame.
            if (!inList.contains(entity.method_5667())) {
                toRemove.add(entity);
            }
        });
        toRemove.forEach(class_1297::method_31472);
    }

    /**
     * Linear scan over all world entities. If several entities share the UUID, the last one
     * visited wins; returns null when none matches.
     */
    private static class_1297 findEntity(UUID uuid, class_746 replayPlayer) {
        // The AtomicReference only serves as a holder the lambda can write to; the scan visits
        // every entity and does not stop at a match.
        AtomicReference<class_1297> target = new AtomicReference<>();
        replayPlayer.field_17892.field_27733.method_31791(entity -> {
            if (entity.method_5667().equals(uuid)) {
                target.set(entity);
            }
        });
        return target.get();
    }

    /**
     * Rebuilds an entity from the per-UUID metadata written by writeEntities. The compound is
     * looked up by the UUID's string form; tag type 10 is the NBT compound type.
     */
    private static void spawnEntity(class_746 replayPlayer, class_2487 metadata, UUID uuid) {
        // A UUID with no stored compound is only logged. The entity stays absent, and the lookup
        // runs again on every later frame that lists it.
        if (metadata.method_10573(uuid.toString(), 10)) {
            class_2487 entityInfo = (class_2487) metadata.method_10580(uuid.toString());
            // TYPE holds the registry id that getId wrote at record time, so playback needs the
            // same registry numbering as recording.
            class_1299<?> type = ReplayEntityTracker.getValue(class_7923.field_41177, entityInfo.method_10550(TYPE));
            // Entities of the type compared here are rebuilt as ReplayPlayerEntity with a profile
            // and player list entry. All other types go through the type's generic creation call.
            if (type.equals(class_1299.field_6097)) {
                // "Pos" is read as a list of doubles (tag type 6) and "Rotation" as a list of
                // floats (tag type 5).
                class_2499 dPos = entityInfo.method_10554("Pos", 6);
                class_2499 rotation = entityInfo.method_10554("Rotation", 5);
                // "theirname" is written only for players. A null result falls back to "Unknown".
                GameProfile gameProfile = new GameProfile(entityInfo.method_25926(UUID_KEY), entityInfo.method_10558("theirname") == null ? "Unknown" : entityInfo.method_10558("theirname"));
                class_640 entry = new class_640(gameProfile, false);
                // putIfAbsent keeps any entry already present for the UUID, so in that case the
                // fresh profile name is dropped and only a log line marks it.
                if (replayPlayer.field_3944.field_3693.putIfAbsent(uuid, entry) != null) {
                    LanleLio.LOGGER.error("Player entry already in: may fail to load player list entry and skin, idk");
                }
                // The entity is not added unless a player list entry exists for the UUID;
                // otherwise the method returns without adding the player.
                if (replayPlayer.field_3944.method_2871(entityInfo.method_25926(UUID_KEY)) == null) {
                    LanleLio.LOGGER.warn("Even though we just did it, Replay Server attempted to add player prior to sending player info (Player id {})", entityInfo.method_25926(UUID_KEY));
                    return;
                }
                // Recorded coordinates are clamped to these bounds before the player is placed.
                double x = class_3532.method_15350(dPos.method_10611(0), -3.0000512E7D, 3.0000512E7D);
                double y = class_3532.method_15350(dPos.method_10611(1), -2.0E7D, 2.0E7D);
                double z = class_3532.method_15350(dPos.method_10611(2), -3.0000512E7D, 3.0000512E7D);
                float yaw = rotation.method_10604(0);
                float pitch = rotation.method_10604(1);
                int id = entityInfo.method_10550(ID);
                ReplayPlayerEntity player = new ReplayPlayerEntity(class_310.method_1551().field_1687, gameProfile);
                // The stored compound is handed to the player first, and the clamped position and
                // angles are applied after it, so they take effect last.
                player.method_5651(entityInfo);
                player.method_43391(x, y, z);
                player.method_5641(x, y, z, yaw, pitch);
                player.method_22862();
                // The entity is added under the network id recorded in the metadata, not a fresh
                // one.
                replayPlayer.field_3944.method_2890().method_18107(id, player);

                // getLastCreatedPlayer returns this. Only players set it; other entity types leave
                // it unchanged.
                lastCreatedPlayer = player;
            } else {
                // A type that yields no entity is only logged, so it is retried on each later
                // frame that lists the UUID.
                class_1297 entity = type.method_5883(replayPlayer.field_3944.method_2890());
                if (entity != null) {
                    // The recorded UUID is set before the compound is loaded, and the entity is
                    // added under the recorded network id, the same as players.
                    entity.method_5826(entityInfo.method_25926(UUID_KEY));
                    entity.method_5651(entityInfo);
                    int id = entityInfo.method_10550(ID);
                    replayPlayer.field_3944.method_2890().method_2942(id, entity);
                } else {
                    LanleLio.LOGGER.warn("Skipping loading replay entity with id {}", type);
                }
            }

        } else {
            LanleLio.LOGGER.error("Could not find creation handle for entity " + uuid);
        }
    }

    /**
     * Throws instead of returning -1, so callers never store -1 as a type or state id.
     */
    public static <T> int getId(class_2359<T> registry, T entry) {
        int id = registry.method_10206(entry);
        if (id == -1) {
            throw new IllegalArgumentException("Can't find id for '" + entry + "' in map " + registry);
        } else {
            return id;
        }
    }

    /**
     * No check is made here; the result for an unknown id depends entirely on the registry.
     */
    public static <T> T getValue(class_2359<T> registry, int id) {
        return registry.method_10200(id);
    }


    /**
     * Writes one snapshot of every world entity except the recording player. Per-UUID metadata
     * goes into entries only the first time this instance sees that UUID.
     */
    public void writeEntities(class_2487 metadata, class_2487 entries, class_746 replayPlayer, float tickDelta) {
        // Each call builds a single list and puts it under ENTITIES, so each call stores exactly
        // one frame in metadata.
        final class_2499 entityList = new class_2499();
        replayPlayer.field_17892.field_27733.method_31791(entity -> {
            // Skipping the recording player by UUID keeps the client's own player out of playback,
            // which applyEntityState treats as an error case.
            if (entity.method_5667().equals(replayPlayer.method_5667())) {
                return;
            }
            final class_2487 entityInfo = new class_2487();
            double x, y, z;
            // Projectiles are extrapolated ahead by tickDelta times their velocity, e.g. x 10.0,
            // velocity 2.0 and tickDelta 0.5 give 11.0. Other entities are blended between their
            // previous and current positions.
            if (entity instanceof class_1682) { // For projectiles predicts projectiles ahead by time scale to make look nicer than where they actually are
                x = entity.method_23317() + tickDelta * entity.method_18798().field_1352;
                y = entity.method_23318() + tickDelta * entity.method_18798().field_1351;
                z = entity.method_23321() + tickDelta * entity.method_18798().field_1350;
            } else {
                x = class_3532.method_16436(tickDelta, entity.field_6038, entity.method_23317());
                y = class_3532.method_16436(tickDelta, entity.field_5971, entity.method_23318());
                z = class_3532.method_16436(tickDelta, entity.field_5989, entity.method_23321());
            }

            // Angles blend the previous-angle fields toward the current angles by tickDelta; these
            // are the same previous-angle fields applyEntityState overwrites on playback.
            float yaw = class_3532.method_16439(tickDelta, entity.field_5982, entity.method_36454());
            float pitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());
            // Entities that are not living get 0 for head and body yaw.
            final float headyaw = entity instanceof class_1309 ? class_3532.method_16439(tickDelta, ((class_1309) entity).field_6259, entity.method_5791()) : 0;
            final float bodyyaw = entity instanceof class_1309 ? class_3532.method_16439(tickDelta, ((class_1309) entity).field_6220, ((class_1309) entity).method_43078()) : 0;

            // recordedUuids is a list, so this lookup is linear in the number of entities recorded
            // so far.
            if (!recordedUuids.contains(entity.method_5667())) {
                class_2487 meta = new class_2487();
                if (entity.method_31747()) {// If player, player will be hydrated instead with player profile info/refs
                    meta.method_10582("theirname", entity.method_5476().getString());
                }
                // The entity writes into meta first. UUID, TYPE and ID are put after it, so those
                // keys hold the tracker's values even if the entity wrote the same keys.
                entity.method_5647(meta);
                meta.method_25927(UUID_KEY, entity.method_5667());
                try {
                    meta.method_10569(TYPE, ReplayEntityTracker.getId(class_7923.field_41177, entity.method_5864()));
                } catch (IllegalArgumentException ex) {
                    LanleLio.LOGGER.error("Replay system failed to record entity");
                    ex.printStackTrace();
                    // The UUID has not been added to recordedUuids yet, so this entity is missing
                    // from the current snapshot and metadata is attempted again on the next
                    // snapshot.
                    return;
                }
                // ID is the network id at first sighting and is never written again. spawnEntity
                // reuses it on playback.
                meta.method_10569(ID, entity.method_5628());
                recordedUuids.add(entity.method_5667());
                // The key is the UUID's string form, which is exactly what spawnEntity looks up.
                entries.method_10566(entity.method_5667().toString(), meta);
            }
            // Extra state is written only for class_745 entities; this is the state
            // applyEntityState reads back for ReplayPlayerEntity.
            if (entity instanceof class_745) {
                entityInfo.method_10549("velx", entity.method_18798().field_1352);
                entityInfo.method_10549("vely", entity.method_18798().field_1351);
                entityInfo.method_10549("velz", entity.method_18798().field_1350);
                entityInfo.method_10548("limb", ((class_745) entity).field_42108.method_48572(tickDelta));
                entityInfo.method_10548("limbspeed", ((class_745) entity).field_42108.method_48570(tickDelta));
                entityInfo.method_10548("dmgtilt", ((class_745) entity).field_6235 - tickDelta);
                entityInfo.method_10569("timehurt", ((class_745) entity).field_6235);
                entityInfo.method_10569("maxhurt", ((class_745) entity).field_6254);
                entityInfo.method_10556("fire", entity.method_5809());

                entityInfo.method_10548("absorbhp", ((class_745) entity).method_6067());
                entityInfo.method_10548("hp", ((class_745) entity).method_6032());

                entityInfo.method_10569("hndswng", ((class_745) entity).field_6279);
                entityInfo.method_10556("hndswnging", ((class_745) entity).field_6252);
                // Hand swing values are written with tickDelta where the call takes it, matching
                // the limb values, so playback sees the same sub-tick moment.
                entityInfo.method_10548("swngprog", ((class_745) entity).method_6055(tickDelta));

                // Built once per recording: 36 + 4 + 1 = 41 slot lists.
                if (inventoryLayout == null) {
                    inventoryLayout = ImmutableList.of(
                            class_2371.method_10213(36, class_1799.field_8037),
                            class_2371.method_10213(4, class_1799.field_8037), // Armour
                            class_2371.method_10213(1, class_1799.field_8037) // Off Hand (lul)
                    );
                }
                class_2487 bound = new class_2487();
                // Each player's inventory is packed into its own fresh compound under invpack,
                // which applyEntityState passes to ReplayServer.readInv.
                ReplayRecorder.writeInventoryDiff(bound, inventoryLayout, ((class_745) entity).method_31548().field_7543);
                entityInfo.method_10566("invpack", bound);
            }
            // These common keys are written for every entity, so every list entry has the UUID
            // that applyEntityStates pairs and keeps by.
            entityInfo.method_25927(UUID_KEY, entity.method_5667());
            entityInfo.method_10549("x", x);
            entityInfo.method_10549("y", y);
            entityInfo.method_10549("z", z);
            entityInfo.method_10548("yaw", yaw);
            entityInfo.method_10548("pitch", pitch);
            entityInfo.method_10548(HEAD_YAW, headyaw);
            entityInfo.method_10548(BODY_YAW, bodyyaw);
            entityList.add(entityInfo);
        });
        metadata.method_10566(ENTITIES, entityList);
    }
}
