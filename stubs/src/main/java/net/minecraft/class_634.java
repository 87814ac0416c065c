// Stand-in for Minecraft's ClientPlayNetworkHandler (host stand-in, not the host): its connection, the
// features the server enabled, and the server's packets for the client's world and player.
package net.minecraft;

public class class_634 implements class_2547 {
    private final class_2535 connection;
    private final class_7699 enabledFeatures;

    public class_634(class_2535 connection, class_7699 enabledFeatures) {
        this.connection = connection;
        this.enabledFeatures = enabledFeatures;
    }

    /** The players in the tab list, by UUID. */
    public final java.util.Map<java.util.UUID, class_640> field_3693 = new java.util.HashMap<>();
    private com.mojang.authlib.GameProfile profile;
    private class_638 world;
    private class_746 player;

    /** The handler of a local play connection: the one the game join below fills in. */
    public class_634(class_2535 connection, com.mojang.authlib.GameProfile profile) {
        this(connection, new class_7699(java.util.Set.of("vanilla")));
        this.profile = profile;
    }

    public com.mojang.authlib.GameProfile method_2879() {
        return this.profile;
    }

    public class_638 method_2890() {
        return this.world;
    }

    public class_640 method_2871(java.util.UUID uuid) {
        return this.field_3693.get(uuid);
    }

    /** Game join: a new client world with the client's own player in it, as the host does. */
    public void method_11120(class_2678 packet) {
        class_310 client = class_310.method_1551();
        this.world = new class_638(this);
        class_746 player = this.player = new class_746(client, this.world, this);
        this.field_3693.put(this.profile.getId(), player.method_3123());
        player.method_3123().method_2963(packet.gameMode());
        this.world.method_2942(packet.playerEntityId(), player);
        client.field_1687 = this.world;
        client.field_1724 = player;
        client.method_1504(player);
        // com.lanlelio.mixin.ClientPlayNetworkHandlerMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.isInReplay()) {
            com.lanlelio.P.B.ReplayCapture.getReplayServer().onProcessOnGameJoinPacket();
        } else if (com.lanlelio.O.GameState.isInMatch() && com.lanlelio.LanleLio.pvpMatch != null) {
            com.lanlelio.P.B.ReplayCapture.startCapture(com.lanlelio.LanleLio.pvpMatch.mode);
        }
    }

    /** The server placed the player: it moves there and the loading screen closes. */
    public void method_11157(class_2708 packet) {
        class_746 player = class_310.method_1551().field_1724;
        // Position and angles are taken as absolute and nothing goes back to the server, unlike
        // Minecraft's, which applies the packet's relative flags and sends a teleport
        // confirmation.
        player.method_5808(packet.method_11734(), packet.method_11735(), packet.method_11738(), packet.method_11736(), packet.method_11737());
        class_310.method_1551().method_1507(null);
        // com.lanlelio.mixin.ClientPlayNetworkHandlerMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.capture != null) {
            com.lanlelio.P.B.ReplayCapture.capture.onPositionInitialized();
        }
    }

    public void method_11128(class_2672 packet) {
        // Only the chunk's position is kept and no blocks are loaded, unlike Minecraft's.
        this.world.loadedChunks.add(class_1923.method_8331(packet.method_11523(), packet.method_11524()));
        // com.lanlelio.mixin.ClientPlayNetworkHandlerMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            class_2540 buf = new class_2540(io.netty.buffer.Unpooled.buffer());
            packet.method_11052(buf);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            buf.release();
            com.lanlelio.P.B.ReplayCapture.recording().worldRecorder.onChunkData(packet, bytes);
        }
    }

    public void method_11107(class_2666 packet) {
        this.world.loadedChunks.remove(class_1923.method_8331(packet.method_11487(), packet.method_11485()));
        // com.lanlelio.mixin.ClientPlayNetworkHandlerMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().worldRecorder.onChunkUnload(packet);
        }
    }

    public void method_11082(class_2770 packet) {
        class_310.method_1551().method_1483().method_4875(packet.method_11904(), packet.method_11903());
        // com.lanlelio.mixin.ClientPlayNetworkHandlerMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().recordStopSound(packet);
        }
    }

    /** Another player came into view: it joins the world, and the player list, where the server has it. */
    public void onPlayerSpawn(class_2613 packet) {
        // Unlike Minecraft's, which logs a warning and drops the spawn when the player is not yet
        // in the tab list, a missing entry is added here.
        this.field_3693.putIfAbsent(packet.profile().getId(), new class_640(packet.profile(), false));
        class_745 player = new class_745(this.world, packet.profile());
        player.method_5808(packet.x(), packet.y(), packet.z(), packet.yaw(), packet.pitch());
        player.field_6259 = player.field_6220 = packet.yaw();
        player.method_5847(packet.yaw());
        player.method_5636(packet.yaw());
        this.world.method_18107(packet.id(), player);
    }

    /** An entity moved; its head and body turn with its look (the stand-in sends no head yaw of its own). */
    public void onEntityPosition(class_2777 packet) {
        class_1297 entity = this.world.method_8469(packet.id());
        if (entity != null) {
            entity.method_5641(packet.x(), packet.y(), packet.z(), packet.yaw(), packet.pitch());
            entity.method_5847(packet.yaw());
            entity.method_5636(packet.yaw());
        }
    }

    public void onEntityAnimation(class_2616 packet) {
        // Only the main-hand and off-hand swings act here; Minecraft's also shows the damage tilt,
        // waking up and hit particles for the other animation ids.
        if (this.world.method_8469(packet.id()) instanceof class_1309 living && (packet.animation() == 0 || packet.animation() == 3)) {
            living.method_6104(packet.animation() == 0 ? class_1268.field_5808 : class_1268.field_5810);
        }
    }

    public void onEntityTrackerUpdate(class_2739 packet) {
        if (this.world.method_8469(packet.id()) instanceof class_1309 living) {
            living.method_6033(packet.health());
        }
    }

    /** What a player holds goes in its selected slot, what it wears in its armour. */
    public void onEntityEquipmentUpdate(class_2744 packet) {
        if (this.world.method_8469(packet.id()) instanceof class_1657 player) {
            class_1661 inventory = player.method_31548();
            // Unlike Minecraft's packet of slot and stack pairs, the stacks here are a fixed list:
            // main hand, off hand, then every armour slot.
            inventory.field_7547.set(inventory.field_7545, packet.stacks().get(0));
            inventory.field_7544.set(0, packet.stacks().get(1));
            for (int i = 0; i < inventory.field_7548.size(); i++) {
                inventory.field_7548.set(i, packet.stacks().get(2 + i));
            }
        }
    }

    public void onEntitiesDestroy(class_2716 packet) {
        this.world.method_2945(packet.id(), class_1297.class_5529.field_26999);
    }

    public void onHealthUpdate(class_2749 packet) {
        // Only health; Minecraft's also sets food level and saturation.
        this.player.method_6033(packet.health());
    }

    public void onInventory(class_2649 packet) {
        for (int slot = 0; slot < packet.stacks().size(); slot++) {
            this.player.method_31548().method_5447(slot, packet.stacks().get(slot));
        }
    }

    public class_2535 method_48296() {
        return this.connection;
    }

    /** The connection was lost: the client leaves the world and says so. */
    public void method_10839(class_2561 reason) {
        // com.lanlelio.mixin.MatchDisconnectMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.LanleLioClient.onDisconnected(reason)) {
            return;
        }
        class_310.method_1551().method_18096(new class_419(null, class_2561.method_43471("disconnect.lost"), reason));
    }

    /** The player's signing key pair came; the stand-in signs nothing. */
    public void method_47657(class_7427 keyPair) {
    }

    public boolean method_45720(class_7699 features) {
        return this.enabledFeatures.method_45400(features);
    }
}
