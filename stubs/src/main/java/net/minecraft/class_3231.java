// Stand-in for Minecraft's EntityTrackerEntry (host stand-in, not the host): what the other players'
// clients are told of a player on the server. A client that has not seen the player gets it spawned with
// its health and equipment; after that, each tick, what changed: place and look, health, what it holds
// and wears. When the player leaves, the clients that saw it remove it.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_3231 {
    private final class_3222 player;
    /** The connections of the clients that were told of the player. */
    private final Set<class_2535> seenBy = new HashSet<>();
    private class_2777 lastPosition;
    private float lastHealth;
    private List<class_1799> lastEquipment = List.of();

    public class_3231(class_3222 player) {
        this.player = player;
    }

    /** One server tick, with the players of the player's world. */
    public void tick(List<class_3222> players) {
        int id = this.player.method_5628();
        class_2777 position = new class_2777(this.player);
        float health = this.player.method_6032();
        List<class_1799> equipment = equipment(this.player);
        boolean moved = !position.equals(this.lastPosition);
        boolean hurt = health != this.lastHealth;
        boolean equipped = changed(this.lastEquipment, equipment);
        for (class_3222 other : players) {
            class_2535 to = other.connection;
            if (other == this.player || to == null) {
                continue;
            }
            // A client, once told, stays a watcher until stopTracking, whatever the distance;
            // Minecraft's tracker also stops tracking a player that leaves a client's view range.
            if (this.seenBy.add(to)) {
                to.method_10743(new class_2613(this.player));
                to.method_10743(new class_2739(id, health));
                to.method_10743(new class_2744(id, equipment));
                continue;
            }
            if (moved) {
                to.method_10743(position);
            }
            if (hurt) {
                to.method_10743(new class_2739(id, health));
            }
            if (equipped) {
                to.method_10743(new class_2744(id, equipment));
            }
        }
        this.lastPosition = position;
        this.lastHealth = health;
        this.lastEquipment = equipment;
    }

    /** Sends the packet to every client that was told of the player. */
    public void sendToWatchers(class_2596<?> packet) {
        for (class_2535 to : this.seenBy) {
            to.method_10743(packet);
        }
    }

    /** The player left the server. */
    public void stopTracking() {
        this.sendToWatchers(new class_2716(this.player.method_5628()));
        this.seenBy.clear();
    }

    /** Copies of the stacks held and worn, in class_1304's order. */
    private static List<class_1799> equipment(class_3222 player) {
        class_1661 inventory = player.method_31548();
        return List.of(player.method_6047().method_7972(), player.method_6079().method_7972(), inventory.field_7548.get(0).method_7972(),
                inventory.field_7548.get(1).method_7972(), inventory.field_7548.get(2).method_7972(), inventory.field_7548.get(3).method_7972());
    }

    /** Whether two lists of stacks differ in a stack's item, count or NBT. */
    static boolean changed(List<class_1799> before, List<class_1799> now) {
        if (before.size() != now.size()) {
            return true;
        }
        for (int i = 0; i < now.size(); i++) {
            if (!class_1799.method_7973(before.get(i), now.get(i))) {
                return true;
            }
        }
        return false;
    }
}
