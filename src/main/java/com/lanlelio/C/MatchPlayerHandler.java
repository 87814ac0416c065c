/*
 * Prepares players on a match server: resetting them, setting them up on join, and filling their
 * inventory for the current match mode. It extends RankedMatch and hands the constructor arguments
 * straight to it. doResetPlayer and setupJoinedPlayer both apply the server's GENERIC_PLAYER_NBT
 * while keeping the selected hotbar slot, then call giveMatchInventory. giveMatchInventory takes
 * the layout stored in the server's matchController for player A or B, or else builds the default
 * kit for LanleLio.pvpMatch.mode. Setup on join is gated by matchController.needsSetup and
 * recorded with setupDone.
 */
package com.lanlelio.C;

import com.lanlelio.O.RankedMatch;
import com.lanlelio.P.MatchStatisticsTracker;
import com.lanlelio.LanleLio;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

@Environment(EnvType.CLIENT)
public class MatchPlayerHandler extends RankedMatch {
    /**
     * Only forwards every argument unchanged to the RankedMatch constructor; this class adds no
     * state of its own.
     */
    public MatchPlayerHandler(@NotNull com.lanlelio.O.MatchMode mode, String playerA,
                              String playerB, int ratingA, int ratingB, boolean isPlayerA,
                              String matchCode, com.lanlelio.N.Region region,
                              com.lanlelio.O.GameSpeedControl gameSpeed, @NotNull com.lanlelio.O.MatchOverlayControl overlay,
                              MatchStatisticsTracker statistics) {
        super(mode, playerA, playerB, ratingA, ratingB, isPlayerA, matchCode, region, gameSpeed, overlay, statistics);
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isRoundInProgress(MinecraftServer server) {
        // The cast below relies on this check, so the result is false whenever no match is hosted
        // or the server is not a com.lanlelio.M.MatchServer.
        if(!LanleLio.isHostingMatchNow() || !(server instanceof com.lanlelio.M.MatchServer))
            return false;
        return ((com.lanlelio.M.MatchServer) server).matchController.isRoundInProgress();
    }

    /**
     * Writes one log line: the descriptor, then the name from method_5477, then the item in each
     * of inventory indices 0 to 8, labelled one higher, so index 0 appears as s1 and index 8 as
     * s9.
     */
    private static void logHotbar(class_1657 player, String descriptor) {
        StringBuilder line = new StringBuilder(" " + player.method_5477().getString() + " Hotbar:");
        for (int i = 0; i < 9; ++i) {
            line.append(" s").append(i + 1).append(": ")
                    .append(player.method_31548().method_5438(i).method_7909().toString());
        }
        LanleLio.LOGGER.info(descriptor + line);
    }

    /**
     * The steps run in a fixed order: save the slot, apply the NBT, restore the slot, then rebuild
     * the inventory, so the kit is placed on top of the applied data and is not replaced by it.
     */
    @Override
    protected void doResetPlayer(class_3222 player, String reason) {
        // keep the selected slot across the player data reset
        int selectedSlot = player.method_31548().field_7545;
        // These three logHotbar calls bracket the NBT step and the inventory rebuild, so the log
        // shows the hotbar at each stage.
        logHotbar(player, "before readnbtinitandreset");
        player.method_5651(((com.lanlelio.M.MatchServer)player.method_5682()).GENERIC_PLAYER_NBT);
        logHotbar(player, "after readnbtinitandreset");
        player.method_31548().field_7545 = selectedSlot;
        giveMatchInventory(player);
        logHotbar(player, "after2 readnbtinitandreset");
        player.field_7512.method_7623();
        // fullHungerNbt is inherited from RankedMatch and is passed here to the object returned by
        // method_7344.
        player.method_7344().method_7584(fullHungerNbt);
        player.method_6033(player.method_6063());
        player.method_6012();
        player.method_6073(0);
        player.method_14228(0);
        player.method_5646();
        player.method_32317(0);
        player.method_33572(false);
    }

    @Override
    public void setupJoinedPlayer(class_3222 player) {
        // The reset and teleport run only when matchController.needsSetup accepts this player. The join log
        // at the end runs either way.
        if (player.method_5682() != null &&
                player.method_5682() instanceof com.lanlelio.M.MatchServer &&
                ((com.lanlelio.M.MatchServer) player.method_5682()).matchController.needsSetup(player)) {
            ((com.lanlelio.M.MatchServer) player.method_5682()).matchController.setupDone(player);
            // This is the same slot save and restore around GENERIC_PLAYER_NBT as in
            // doResetPlayer.
            int selectedSlot = player.method_31548().field_7545;
            player.method_5651(((com.lanlelio.M.MatchServer)player.method_5682()).GENERIC_PLAYER_NBT);
            player.method_31548().field_7545 = selectedSlot;

            // Teleport player to the spawn position of the equipped kit
            String equippedKitName = LanleLio.pvpMatch.mode.getKey();
            // The match's playerGameMode is passed as both arguments.
            player.field_13974.method_14261(LanleLio.pvpMatch.playerGameMode, LanleLio.pvpMatch.playerGameMode);
            boolean isPlayerA = ((com.lanlelio.M.MatchServer)player.method_5682()).isPlayerA(player);
            ((com.lanlelio.M.MatchServer)player.method_5682()).isPlayerA(player);
            // player A's coordinates are at indices 0-2, player B's at 3-5
            int offset = (isPlayerA) ? 0:3;
            double x = com.lanlelio.H.KitSpawnPositions.POSITIONS.get(equippedKitName)[offset];
            double y = com.lanlelio.H.KitSpawnPositions.POSITIONS.get(equippedKitName)[offset+1];
            double z = com.lanlelio.H.KitSpawnPositions.POSITIONS.get(equippedKitName)[offset+2];
            // Players start facing opposite ways: A at yaw 0 and B at 180. In crystal mode each
            // turns 90 more, to 90 and 270, and pitch is 0 in every case.
            float yaw = (isPlayerA) ? 0f:180f;
            if (Objects.equals(equippedKitName, com.lanlelio.O.MatchMode.CRYSTAL.getKey())) {
                yaw += 90f; }
            player.method_5808(x,y,z,yaw,0);

            // The inventory is filled after the teleport, and method_7623 follows it.
            giveMatchInventory(player);
            player.field_7512.method_7623();
            LanleLio.LOGGER.info("buffered reset triggered for player {} on join", player.method_5476().getString());
        }
        LanleLio.LOGGER.info("init player {} on join", player.method_5476().getString());
    }

    @Override
    public void giveMatchInventory(class_3222 player) {
        com.lanlelio.O.MatchMode equippedKit = LanleLio.pvpMatch.mode;
        class_1661 playerInventory = player.method_31548();

        // inv stays null when the player is neither A nor B or when their stored layout is null,
        // and the default kit is then used.
        HashMap<Integer, class_1799> inv = null;
        assert(player.method_5682() instanceof com.lanlelio.M.MatchServer);
        com.lanlelio.M.MatchServer matchServer = ((com.lanlelio.M.MatchServer)player.method_5682());
        if (matchServer.isPlayerA(player)) {
            if (matchServer.matchController.playerALayout != null) {
                inv = matchServer.matchController.playerALayout;
            }
        } else if (matchServer.isPlayerB(player) && matchServer.matchController.playerBLayout != null) {
            inv = matchServer.matchController.playerBLayout;
        }

        // Everything is cleared first, so any slot missing from the chosen layout ends up empty.
        playerInventory.field_7547.clear(); // main
        playerInventory.field_7548.clear(); // armor
        playerInventory.field_7544.clear(); // offhand
        player.field_7512.method_34254(class_1799.field_8037); // empty cursor stack

        if (inv == null) {
            LanleLio.LOGGER.info("Using default inv for player {} on setInv, they didn't send one",
                    player.method_5477().getString());
           inv = com.lanlelio.H.Kits.buildKit(equippedKit.getKey());
        }

        // Each key is used as a slot number; the stack goes through method_7972 before method_5447
        // places it.
        for (Map.Entry<Integer, class_1799> entry: inv.entrySet()) {
            int slotNo = entry.getKey();
            class_1799 item = entry.getValue();
            playerInventory.method_5447(slotNo, item.method_7972());
        }
        // A failure here is logged and its stack trace printed, not rethrown, so the caller goes
        // on.
        try {
            player.field_7512.method_7623();
        }
        catch (Exception e) {
            LanleLio.LOGGER.error("Failed to send inventory contents to player");
            e.printStackTrace();
        }
    }
}
