// Stand-in for Minecraft's ServerPlayerInteractionManager (host stand-in, not the host): the player's game
// mode.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /**
     * previousGameMode is ignored in this stub, unlike Minecraft, which keeps it as the player's
     * previous mode.
     */
    public void method_14261(class_1934 gameMode, class_1934 previousGameMode) {
        this.player.method_7336(gameMode);
    }

    public class_1934 method_14257() {
        return this.player.gameMode();
    }
}
