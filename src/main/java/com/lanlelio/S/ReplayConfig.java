/*
 * In-memory copy of the replay settings, filled by load() from ClientSettings and changed in place
 * by its setters. The pinned ids keep insertion order because they are held in a LinkedHashSet.
 */
package com.lanlelio.S;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The replay settings the screens read as fields ({@code LanleLio.CONFIG}). Loaded from the settings file
 * at start-up; the setters in {@link ClientSettings} keep it current. Nothing gives the default limits, so plain round
 * values are used.
 */
public class ReplayConfig {
    /** Ids of the pinned replays. */
    public final Set<UUID> pinnedReplays = new LinkedHashSet<>();
    /** Total replay storage limit in MB. */
    public int replayStorageLimitMb;
    /** Maximum number of replays. */
    public int maxReplays;

    /** Reads the values from the settings file. */
    public void load() {
        // Cleared first, so ids unpinned since the last load do not remain.
        pinnedReplays.clear();
        for (String id : ClientSettings.<List<String>>get(ClientSettings.PINNED_REPLAYS_KEY, List.of())) {
            // UUID.fromString throws IllegalArgumentException for a malformed id, which stops the
            // load part way through.
            pinnedReplays.add(UUID.fromString(id));
        }
        // Read as Number, so either an Integer or a Long in the file works. The defaults when
        // unset are 1000 MB and 100 replays.
        replayStorageLimitMb = ClientSettings.<Number>get(ClientSettings.REPLAY_STORAGE_KEY, 1000).intValue();
        maxReplays = ClientSettings.<Number>get(ClientSettings.MAX_REPLAYS_KEY, 100).intValue();
    }
}
