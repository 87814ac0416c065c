/*
 * Opens the credits from the lobby and checks the listed attribution labels. It walks one link
 * through its confirmation screen to the recorded open call and back. It then tries a click at the
 * top centre and the Done button.
 */
package com.lanlelio.L.E;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanlelio.L.LobbyScreen;

import java.net.URI;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_407;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class CreditsTest {
    private static void click(class_310 client, String label) {
        class_339 widget = Main.findWidget(client.field_1755, label);
        // Clicks the centre of the widget with that label; if findWidget returns null, the call on
        // it throws and the test fails.
        Main.click(client, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
    }

    @Test
    void creditsListItsLinksAndOpensOneAfterAsking() throws Exception {
        System.setProperty("lanlelio.gameDir", Files.createTempDirectory("lanlelio").toString());
        class_310 client = Main.bootstrap();
        client.method_1507(new LobbyScreen());
        click(client, "Credits and Attribution");
        List<String> labels = Main.widgets(client.field_1755).stream().map(widget -> widget.method_25369().getString()).toList();
        assertTrue(labels.containsAll(List.of("Night-Config by ElectronWill", "Cloth Config by Shedaniel", "yGuard by yWorks",
                "Satin Shaders by Ladysnake", "Minecrafter Font modified from original by MadPixel", " - MIT")), labels.toString());
        click(client, "Cloth Config by Shedaniel");
        // Clicking a credit first opens a class_407 screen, not the link. Only its "Open in
        // Browser" button records the URI in class_156.class_158.OPENED, and the screen then goes
        // back to the credits.
        assertInstanceOf(class_407.class, client.field_1755);
        click(client, "Open in Browser");
        assertTrue(class_156.class_158.OPENED.contains(URI.create("https://github.com/shedaniel/cloth-config")));
        assertInstanceOf(CreditsScreen.class, client.field_1755);
        // A click at half the screen width and 25 px down brings up the easter egg text.
        Main.click(client, client.field_1755.field_22789 / 2.0, 25);
        assertTrue(Main.renderFrame(client).contains("Nice easter egg!"));
        click(client, "Done");
        assertInstanceOf(LobbyScreen.class, client.field_1755);
    }
}
