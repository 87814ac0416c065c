/*
 * Prepares a world from map files bundled with the mod, starts a ReplayServer on it and connects
 * the client to it. openReplay shows a loading screen and calls loadWorld, which rewrites the
 * world folder through setupWorld, loads level data and packs, and on success calls
 * startIntegratedServer. That method builds the server with the replay tag, blocks while it loads,
 * then opens a connection to the address the server reports. All worlds live under the
 * pvprankedreplayworlds folder of the game directory, with one subfolder per map name.
 */
package com.lanlelio.P.B;

import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_128;
import net.minecraft.class_129;
import net.minecraft.class_148;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2539;
import net.minecraft.class_2561;
import net.minecraft.class_2631;
import net.minecraft.class_2889;
import net.minecraft.class_2915;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3286;
import net.minecraft.class_3312;
import net.minecraft.class_3952;
import net.minecraft.class_3953;
import net.minecraft.class_403;
import net.minecraft.class_437;
import net.minecraft.class_5219;
import net.minecraft.class_5244;
import net.minecraft.class_5346;
import net.minecraft.class_635;
import net.minecraft.class_6904;
import net.minecraft.class_7196;
import net.minecraft.class_7497;
import net.minecraft.class_7569;
import net.minecraft.class_8497;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

@Environment(EnvType.CLIENT)
public class ReplayServerLauncher extends class_7196 {
    public static final String replayWorldFolderPathName = "pvprankedreplayworlds";

    public ReplayServerLauncher() {
        // The superclass gets the client instance and a level storage rooted at the replay folder,
        // so every world name below resolves inside it.
        super(class_310.method_1551(), class_32.method_26999(FabricLoader.getInstance().getGameDir().resolve(replayWorldFolderPathName)));
    }

    public void openReplay(class_437 root, com.lanlelio.O.MatchMode matchMode, String mapFolder, class_2487 data) {
        com.lanlelio.L.G.ReplayLoadingScreen loadingScreen = new com.lanlelio.L.G.ReplayLoadingScreen(matchMode.loadingScreenTexture);
        // The loading screen is shown first because loadWorld resets the world files synchronously
        // on this thread.
        field_37914.method_29970(loadingScreen);
        this.loadWorld(root, mapFolder, data, loadingScreen, matchMode);

    }

    /**
     * safeMode is always false, so a load failure always shows the retry screen, which calls loadWorld
     * again with the same arguments.
     */
    private void loadWorld(class_437 root, String levelName, class_2487 replay, class_437 screen, com.lanlelio.O.MatchMode gameMode) {
        // Safe mode is never used here
        boolean safeMode = false;

        // levelName is the map folder chosen in ReplayFileOpener, such as CrystalMap; when no
        // session comes back the client is given a null screen and nothing is loaded.
        class_32.class_5143 levelSource = this.method_41901(levelName);

        if (levelSource == null) {
            super.field_37914.method_1507(null);
            return;
        }

        try {
            // The world folder is overwritten from the bundled map before any level data is read,
            // so each replay starts from the same files; an IOException here becomes a crash
            // report.
            this.setupWorld(levelSource, levelName);

        } catch (IOException e) {
            class_128 crashReport = class_128.method_560(e, "IOException resetting world file before replay");
            throw new class_148(crashReport);
        }

        // Various data loading
        class_3283 dataPackManager = class_3286.method_45285(levelSource);
        class_6904 saveLoader;

        class_5219 levelProperties;
        try {
            saveLoader = this.method_41891(levelSource, safeMode, dataPackManager);

        } catch (Exception exception) {
            LanleLio.LOGGER.warn("Failed to load level data or datapacks, can't proceed with server load", exception);
            if (!safeMode) {
                // Retrying also repeats the folder reset in setupWorld, since loadWorld starts
                // over from the top.
                super.field_37914.method_1507(new class_5346(() -> this.loadWorld(root, levelName, replay, screen, gameMode)));

            } else {
                super.field_37914.method_1507(new class_403(() -> super.field_37914.method_1507(null), class_2561.method_43471("datapackFailure.safeMode.failed.title"), class_2561.method_43471("datapackFailure.safeMode.failed.description"), class_5244.field_43109, true));
            }

            this.method_41888(levelSource, levelName);
            return;
        }

        levelProperties = saveLoader.comp_359();
        levelProperties.method_28057().method_28035();

        // The pack future is mapped to a boolean: success gives true, a failure is logged and
        // gives false. Later stages run on the client executor; true starts the server, false
        // closes saveLoader and shows root once method_4642 completes, and an exception in any
        // stage reaches method_1494 as a crash report.
        super.field_37914.method_1516().method_43339(levelSource).thenApply(ignored -> true).exceptionallyComposeAsync(throwable -> {
            LanleLio.LOGGER.warn("Failed to load pack: ", throwable);
            return CompletableFuture.completedFuture(false);
        }, super.field_37914).thenAcceptAsync(packsLoaded -> {
            if (packsLoaded.booleanValue()) {
                LanleLio.LOGGER.info("Starting the replay server");
                this.startIntegratedServer(levelName, levelSource, dataPackManager, saveLoader, false, replay, screen, gameMode);

            } else {
                saveLoader.close();
                this.method_41888(levelSource, levelName);
                super.field_37914.method_1516().method_4642().thenRunAsync(() -> super.field_37914.method_1507(root), super.field_37914);
            }
        }, super.field_37914).exceptionally(throwable -> {
            super.field_37914.method_1494(class_128.method_560(throwable, "Load world"));
            return null;
        });
    }

    /**
     * Runs on the calling thread and blocks it until the server reports it is loaded. field_17405
     * is cleared first and set again only by the progress factory the ReplayServer calls, which is
     * what the spin loop below waits for.
     */
    public void startIntegratedServer(String levelName, class_32.class_5143 session, class_3283 dataPackManager, class_6904 saveLoader, boolean newWorld, class_2487 replay, class_437 screen, com.lanlelio.O.MatchMode gameMode) {
        field_37914.method_18096(screen);
        field_37914.field_17405.set(null);
        Instant instant = Instant.now();
        try {
            session.method_27425(saveLoader.comp_358().method_45926(), saveLoader.comp_359());
            class_7497 apiServices = class_7497.method_44143(field_37914.field_39420, field_37914.field_1697);
            apiServices.comp_840().method_37157(field_37914);
            class_2631.method_39765(apiServices, field_37914);
            class_3312.method_14510(false);

            // ReplayServer gets the replay tag along with the session, packs and services; its
            // factory lambda stores a class_3953 sized by spawnChunkRadius in field_17405 and
            // wraps it for the server.
            field_37914.field_1766 = MinecraftServer.method_29740((serverThread) -> new ReplayServer(replay, serverThread, field_37914, session, dataPackManager, saveLoader, apiServices, (spawnChunkRadius) -> {
                class_3953 progressTracker = new class_3953(spawnChunkRadius);
                field_37914.field_17405.set(progressTracker);
                return class_3952.method_34228(progressTracker, field_37914.field_17404::add);
            }));

            field_37914.field_1759 = true;
            field_37914.method_44376(class_7569.method_44586());

            field_37914.method_51253().method_51266(class_8497.class_8500.field_44568, levelName, saveLoader.comp_359().method_150());
        } catch (Throwable thrown) {
            // Any failure during setup is rethrown as a crash report carrying the level ID and
            // level name.
            class_128 error = class_128.method_560(thrown, "Starting integrated server");
            class_129 errorSection = error.method_562("Starting integrated server");
            errorSection.method_578("Level ID", levelName);
            errorSection.method_577("Level Name", () -> saveLoader.comp_359().method_150());
            throw new class_148(error);
        }
        // Spins until the server thread has run the progress factory, since the world loading
        // screen below needs that tracker.
        while (field_37914.field_17405.get() == null) {
            Thread.yield();
        }

        com.lanlelio.L.G.ReplayWorldLoadingScreen levelLoadingScreen = new com.lanlelio.L.G.ReplayWorldLoadingScreen(gameMode.loadingScreenTexture, field_37914.field_17405.get());
        field_37914.method_1507(levelLoadingScreen);

        field_37914.method_16011().method_15396("waitForServer");

        // Keeps the loading screen ticking until the server is loaded
        while (!field_37914.field_1766.method_3820()) {
            levelLoadingScreen.method_25393();
            field_37914.method_1523(false);
            try {
                // Sleeping 16 ms caps the wait loop at roughly 60 frames per second.
                Thread.sleep(16L);
            } catch (InterruptedException ignored) {
            }
            if (field_37914.field_1747 == null) continue;
            // If field_1747 becomes set while waiting, its value goes to class_310.method_1565 and
            // the method returns without connecting to the server.
            class_310.method_1565(field_37914.field_1747.get());
            return;
        }
        field_37914.method_16011().method_15407();
        // The duration covers the whole start, from before the session write until the server
        // reported ready, and is passed to class_635.
        Duration duration = Duration.between(instant, Instant.now());
        SocketAddress socketAddress = field_37914.field_1766.method_3787().method_14353();
        class_2535 clientConnection = class_2535.method_10769(socketAddress);

        clientConnection.method_10763(new class_635(clientConnection, field_37914, null, null, newWorld, duration, component -> {
        }));
        clientConnection.method_10743(new class_2889(socketAddress.toString(), 0, class_2539.field_20593));
        clientConnection.method_10743(new class_2915(field_37914.method_1548().method_1676(), Optional.ofNullable(field_37914.method_1548().method_44717())));
        field_37914.field_1746 = clientConnection;
    }

    /**
     * Steps run in order: region files, player data, entities, then level.dat. An IOException from
     * any of the first three shows a popup and skips the remaining steps, while copyLevelData
     * reports problems as RuntimeException, which passes through this catch.
     */
    public void setupWorld(class_32.class_5143 levelSource, @NotNull String levelName) throws IOException {
        try {
            resetRegionFiles(levelName);
            clearPlayerData(levelSource);
            clearEntities(levelSource);
            copyLevelData(levelName);
            LanleLio.LOGGER.info("Server folder is setup and ready");

        } catch (IOException e) {
            LanleLioClient.popup("Could not access world folder for pre replay reset", "Please restart your client or just see what happens");
        }
    }

    private void clearPlayerData(class_32.class_5143 levelSource) throws IOException {
        File playerDataFolder = levelSource.method_27424(class_1937.field_25179).resolve("playerdata").toFile();
        // mkdir only creates the last directory level, and cleanDirectory keeps the folder itself
        // while deleting its contents.
        playerDataFolder.mkdir();
        FileUtils.cleanDirectory(playerDataFolder);
    }

    private void copyLevelData(@NotNull String levelName) {
        // Copies the level.dat file
        Path worldFolder = FabricLoader.getInstance().getGameDir().resolve(replayWorldFolderPathName + "/" + levelName);
        // Example: for CrystalMap the resource is assets/lanlelio/worlddata/CrystalMap/level.dat,
        // copied to pvprankedreplayworlds/CrystalMap/level.dat in the game directory.
        InputStream levelDatStream = getClass().getClassLoader().getResourceAsStream("assets/lanlelio/worlddata/" + levelName + "/level.dat");
        if (levelDatStream == null) {
            throw new RuntimeException(levelName + " level.dat resource not found within mod for map " + levelName + "!");
        }
        Path levelDatFile = worldFolder.resolve("level.dat");


        // mkdir returns true only when the world folder was just created, so the log line marks
        // the first replay on this map.
        if (levelDatFile.toFile().getParentFile().mkdir()) {
            LanleLio.LOGGER.info("World folder doesn't exist, creating...");
        }
        try (levelDatStream) {
            // REPLACE_EXISTING overwrites the level.dat left by an earlier replay, and the try
            // statement closes the resource stream.
            Files.copy(levelDatStream, levelDatFile, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void resetRegionFiles(@NotNull String levelName) throws IOException {
        Path regionFolder = FabricLoader.getInstance().getGameDir().resolve(replayWorldFolderPathName + "/" + levelName + "/region");

        ArrayList<String> regionFilenames = new ArrayList<>();
        // The four region files cover region coordinates -1 and 0 on both axes; each holds 32 by
        // 32 chunks, so the bundled map spans chunks -32 to 31 in x and z.
        regionFilenames.add("r.0.0.mca");
        regionFilenames.add("r.-1.0.mca");
        regionFilenames.add("r.0.-1.mca");
        regionFilenames.add("r.-1.-1.mca");

        for (String filename : regionFilenames) {

            // Copies the map's region files from the mod resources
            InputStream regionStream = getClass().getClassLoader().getResourceAsStream("assets/lanlelio/worlddata/" + levelName + "/region/" + filename);
            // A missing resource stops the loop, and files already copied in earlier iterations
            // stay replaced.
            if (regionStream == null) {
                throw new IOException(levelName + " " + filename + " world folder not found within mod!");
            }
            Path regionFile = regionFolder.resolve(filename);


            // Simple check for if the world folder isn't there yet
            if (regionFile.toFile().getParentFile().mkdir()) {
                LanleLio.LOGGER.info("World region folder doesn't exist, creating...");

            }
            try (regionStream) {
                Files.copy(regionStream, regionFile, StandardCopyOption.REPLACE_EXISTING);
            }
        }

        LanleLio.LOGGER.info("Reset {} world file for new match", levelName);
    }

    public void clearEntities(@NotNull class_32.class_5143 levelSource) throws IOException {
        Path entitiesFolder = levelSource.method_27424(class_1937.field_25179).resolve("entities");
        // The folder is created first, so the exists check only fails if mkdir could not create
        // it, for example when its parent is missing.
        entitiesFolder.toFile().mkdir();
        File entityData = entitiesFolder.toFile();
        if (entityData.exists()) {
            FileUtils.cleanDirectory(entityData);
        }
    }
}
