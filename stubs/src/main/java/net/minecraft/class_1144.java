// Stand-in for Minecraft's SoundManager (host stand-in, not the host): nothing is heard; the sounds
// played are kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    /** Stops every sound playing. */
    public void method_4881() {
    }

    /** Stops the sounds with the id and/or category (null matches any). */
    public void method_4875(class_2960 id, class_3419 category) {
    }

    /** Resumes the paused sounds. */
    public void method_4880() {
    }

    public void method_4873(class_1113 sound) {
        // Nothing is played, and the stop and resume methods above have empty bodies, so they
        // never touch this list.
        this.played.add(sound);
    }

    public List<class_1113> played() {
        return this.played;
    }
}
