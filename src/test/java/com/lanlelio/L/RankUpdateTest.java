/*
 * Shows RankUpdateScreen over a LobbyScreen for a SWORD change and collects the textures each
 * rendered frame draws, through class_332.frameTextures. A rise from 990 to 1010 must pass through
 * the old tier's icon and the white flash icon and then end on the new one. A drop from 1010 to
 * 990 must end on the lower icon without the flash. The last test opens the screen before the
 * profile's SR has changed and checks that it is replaced once LanleLio.playerProfile reports the
 * new value.
 */
package com.lanlelio.L;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.F.RankTiers;
import com.lanlelio.LanleLio;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rank update screen when the SR crosses into another tier, and when the new SR comes late. */
class RankUpdateTest {
    /**
     * Only the flash icon is named here; the tier icons come from RankTiers.iconForSr.
     */
    private static final class_2960 WHITE_NEW_ICON = new class_2960("lanlelio", "white_rank_icon2");
    private static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        client = Main.bootstrap();
    }

    /** Draws frames for that long and returns every texture drawn in them. */
    private static Set<class_2960> texturesOver(long ms) throws InterruptedException {
        Set<class_2960> seen = new HashSet<>();
        // frameTextures is read after every frame, so the set gathers textures from the whole run,
        // not just the last frame.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(40)) {
            Main.renderFrame(client);
            seen.addAll(class_332.frameTextures());
        }
        return seen;
    }

    @Test
    void aTierRiseFlashesTheNewIconAndEndsOnIt() throws Exception {
        client.method_1507(new RankUpdateScreen(new LobbyScreen(), com.lanlelio.O.MatchMode.SWORD, 990, 1010));
        // 8 s of frames covers the rise; the checks after it use a fresh frame, so only the final
        // icon may remain.
        Set<class_2960> seen = texturesOver(8000);
        assertTrue(seen.contains(RankTiers.iconForSr(990)) && seen.contains(WHITE_NEW_ICON), seen.toString());
        List<String> text = Main.renderFrame(client);
        assertTrue(text.contains("1010"), text.toString());
        assertTrue(class_332.frameTextures().contains(RankTiers.iconForSr(1010)));
        assertFalse(class_332.frameTextures().contains(RankTiers.iconForSr(990)));
    }

    @Test
    void aTierDropFadesToTheLowerIconWithoutTheFlash() throws Exception {
        client.method_1507(new RankUpdateScreen(new LobbyScreen(), com.lanlelio.O.MatchMode.SWORD, 1010, 990));
        // None of the 4 s of frames may draw the flash icon.
        Set<class_2960> seen = texturesOver(4000);
        assertFalse(seen.contains(WHITE_NEW_ICON));
        assertTrue(Main.renderFrame(client).contains("990"));
        assertTrue(class_332.frameTextures().contains(RankTiers.iconForSr(990)) && !class_332.frameTextures().contains(RankTiers.iconForSr(1010)));
    }

    @Test
    void aScreenOpenedBeforeTheNewSrCameTakesItUpWhenItComes() throws Exception {
        LanleLio.playerProfile = com.lanlelio.L.K.MatchEndTest.profile(1000);
        // Old and new SR are both 1000, matching the profile, so the screen has no change to show
        // yet.
        RankUpdateScreen waiting = new RankUpdateScreen(new LobbyScreen(), com.lanlelio.O.MatchMode.SWORD, 1000, 1000);
        client.method_1507(waiting);
        client.method_1574();
        // With the profile unchanged, method_1574 leaves the same screen instance open.
        assertTrue(client.field_1755 == waiting, "no new SR yet");
        LanleLio.playerProfile = com.lanlelio.L.K.MatchEndTest.profile(1016);
        client.method_1574();
        // A different RankUpdateScreen instance takes the waiting one's place once the profile
        // says 1016.
        assertNotSame(waiting, client.field_1755);
        assertInstanceOf(RankUpdateScreen.class, client.field_1755);
        // Renders for 2.6 s, so the count reaches 1016.
        texturesOver(2600);
        assertTrue(Main.renderFrame(client).contains("1016"));
    }
}
