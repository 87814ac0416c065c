/*
 * Names each kind of event a replay records and maps each constant to and from the string id
 * written under "type". fromId is the reverse of the id field and is used when a file is read
 * back.
 */
package com.lanlelio.P.B;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The replay event types. The id is what a replay file stores under "type", so the ids are part of
 * the file format; the first two are actions, the rest universal actions.
 */
@Environment(EnvType.CLIENT)
public enum ReplayEventType {
    HAND_SWING("hand_swing"),
    FIRE_STATE_CHANGE("fire_state_change"),
    UNIVERSAL_PLAY_SOUND("play_sound"),
    UNIVERSAL_ENTITY_SOUND("entity_sound"),
    UNIVERSAL_STOP_SOUND("stop_sound"),
    UNIVERSAL_PARTICLE("particle"),
    UNIVERSAL_ROUND_END_ACTION("round_end"),
    UNIVERSAL_321_ACTION("round_321"),
    UNIVERSAL_GO_ACTION("round_go"),
    UNIVERSAL_MATCH_OVER_ACTION("match_over"),
    UNIVERSAL_BLOCK_STATE_CHANGE("block_state_change"),
    UNIVERSAL_CHUNK_LOAD("chunk_load"),
    UNIVERSAL_CHUNK_UNLOAD("chunk_unload");

    public final String id;

    ReplayEventType(String id) {
        this.id = id;
    }

    /**
     * The type stored under this id, or null for an unknown id.
     */
    public static ReplayEventType fromId(String id) {
        // A linear scan over all constants. A null id matches none, because equals(null) is false,
        // so it also gives null.
        for (ReplayEventType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
