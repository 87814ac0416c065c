/*
 * Validates a replay file and starts playback of it. open refuses with a state-specific popup
 * unless the game state is IDLE, reads the file into a tag, checks its integer mode, picks the map
 * folder for that MatchMode and hands everything to a new ReplayServerLauncher. Instances only
 * hold a name and a tag, and the static open does not use them.
 */
package com.lanlelio.P.B;

import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.io.File;
import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ReplayFileOpener {
    public final String name;
    private final class_2487 data;

    public ReplayFileOpener(String name, class_2487 data) {
        this.name = name;
        this.data = data;
    }

    public static void open(class_437 root, File file) {
        if (LanleLio.gameState != com.lanlelio.O.GameState.IDLE) {
            switch (LanleLio.gameState) {
                case IN_REPLAY -> LanleLioClient.popup("Can't open replay while in replay", "WhatXD");
                case IN_GAME, ENTERING_MATCH -> LanleLioClient.popup("Can't open replay while in match");
                case IN_QUEUE, IN_QUEUE_CANCELLING -> LanleLioClient.popup("Can't open replay while in queue");
                case DCED_OUT_OF_MATCH -> LanleLioClient.popup("Can't open replay while DCED from match");
                case AWAITING_MATCH_OVER_SCREEN -> LanleLioClient.popup("Can't open replay while leaving match");
                case LEAVING_INTENTIONALLY_AWAITING_DC ->
                        LanleLioClient.popup("Can't open replay while still exiting match");
                default ->
                        LanleLioClient.popup("Can't open replay right now", "GameState is " + LanleLio.gameState.name());
            }

        } else {
            class_2487 data = null;
            try {
                // A read failure shows a popup and returns, so data is never null past this try.
                data = class_2507.method_30613(file);

            } catch (IOException e) {
                LanleLioClient.popup("Invalid Replay File", "Cannot read");
                return;
            }

            // Validates the match mode stored in the replay tag
            if (!data.method_10573("mode", 3) || data.method_10550("mode") < 0 || data.method_10550("mode") >= com.lanlelio.O.MatchMode.values().length) {
                LanleLio.LOGGER.error("Invalid Replay: Matchmode not included or is invalid");
                LanleLioClient.popup("Invalid Replay File", "Gamemode is corrupted or missing");
                return;
            }
            com.lanlelio.O.MatchMode matchMode = com.lanlelio.O.MatchMode.values()[data.method_10550("mode")];
            // The switch expression has no default, so each MatchMode constant must have a case
            // here for the code to compile; the result is the bundled map folder the launcher
            // resets and loads.
            String mapFolder = switch (matchMode) {
                case CRYSTAL -> "CrystalMap";
                case NETHPOT -> "NethPotMap";
                case SWORD -> "SwordMap";
                case AXE -> "AxeMap";
                case SMP -> "SMPMap";
                case UHC -> "UHCMap";
            };
            LanleLio.LOGGER.info("Opening replay {}", file.getName());
            new ReplayServerLauncher().openReplay(root, matchMode, mapFolder, data);
        }
    }
}
