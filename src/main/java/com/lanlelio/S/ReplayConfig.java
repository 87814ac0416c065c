package com.lanlelio.S;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The replay settings the screens read as fields ({@code LanleLio.CONFIG}). Loaded from the settings file
 * at start-up; the setters in {@link A} keep it current. Nothing gives the default limits, so plain round
 * values are used.
 */
public class ReplayConfig {
    /** Ids of the pinned replays. */
    public final Set<UUID> ď = new LinkedHashSet<>();
    /** Total replay storage limit in MB. */
    public int Ć;
    /** Maximum number of replays. */
    public int Ą;

    /** Reads the values from the settings file. */
    public void load() {
        ď.clear();
        for (String id : A.<List<String>>get(A.PINNED_REPLAYS_KEY, List.of())) {
            ď.add(UUID.fromString(id));
        }
        Ć = A.<Number>get(A.REPLAY_STORAGE_KEY, 1000).intValue();
        Ą = A.<Number>get(A.MAX_REPLAYS_KEY, 100).intValue();
    }
}
