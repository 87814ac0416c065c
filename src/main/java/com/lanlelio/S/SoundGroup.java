/*
 * Groups of sounds that have separate volume settings, each with the key used in its setting name.
 */
package com.lanlelio.S;

/**
 * The sound groups whose volume the player sets (Settings: Custom Volumes). getKey() is the group's key: the
 * lang key suffix of {@code lanlelio.extrasounds.} and the setting's name. The mod plays one sound of its
 * own, the hit sound, so that is the one group beside all other sounds.
 */
public enum SoundGroup {
    HIT_SOUND("hit_sound"),
    ALL_OTHER_SOUNDS("all_other_sounds");

    private final String key;

    SoundGroup(String key) {
        this.key = key;
    }

    /**
     * ClientSettings builds the volume setting's name from this key, so renaming a key leaves its
     * saved volume unread.
     */
    public String getKey() {
        return this.key;
    }
}
