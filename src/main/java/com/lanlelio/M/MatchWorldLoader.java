/*
 * Prepares and starts a match world from map files bundled in the mod's resources. method_41894
 * opens a session for the map folder under pvprankedworlds. An async stage then overwrites the
 * region files and level.dat, empties playerdata and entities, and loads datapacks and save data.
 * On success, a second chain on field_37914 finishes loading, stores session, dataPackManager and
 * saveLoader in the statics, and only then calls method_29610, whose server build reads them.
 * Failures release the session through method_41888 and show either a screen or a crash report.
 */
package com.lanlelio.M;

import com.mojang.serialization.Lifecycle;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_128;
import net.minecraft.class_129;
import net.minecraft.class_148;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3283;
import net.minecraft.class_3286;
import net.minecraft.class_403;
import net.minecraft.class_437;
import net.minecraft.class_5219;
import net.minecraft.class_5244;
import net.minecraft.class_5346;
import net.minecraft.class_6904;
import net.minecraft.class_7196;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Loads a bundled match map. Region files and level.dat are copied from mod resources into
 * pvprankedworlds/<map>, player and entity data are wiped, and then the world is started.
 */
@Environment(EnvType.CLIENT)
public class MatchWorldLoader extends class_7196
{
    /**
     * Used as the level storage root in the constructor and as the first path part in
     * copyLevelData and copyRegionFiles, so the copied files land inside the folder that storage
     * reads.
     */
    public final static String worldFolderPathName = "pvprankedworlds";

    /**
     * Assigned only after a confirmed load and read by MatchServer's constructor. They keep the values of
     * the last successful load.
     */
    public static class_32.class_5143 session;
    public static class_3283 dataPackManager;
    public static class_6904 saveLoader;


    /**
     * All match worlds are stored under <gameDir>/pvprankedworlds.
     */
    public MatchWorldLoader() {
        super(class_310.method_1551(),
                class_32.method_26999(FabricLoader.getInstance().getGameDir().resolve(worldFolderPathName)));
    }

    /**
     * matchPathOnDisk is both the folder name opened by method_41901 and the map name used to find
     * bundled resources, so the world folder and the resource folder must share one name.
     */
    public void method_41894(class_437 screen, String matchPathOnDisk)
    {
        // Enters with promptOnWarnings false, so the isDev/isNotStable prompt is skipped on this
        // path.
        loadWorldForMatch(screen, matchPathOnDisk, false, false);
    }

    /**
     * safeModeRequested is passed to method_41891 and picks which failure screen appears.
     * promptOnWarnings decides whether dev or non-stable save data asks the user before
     * continuing.
     */
    private void loadWorldForMatch(class_437 screen, String matchPathOnDisk, boolean safeModeRequested, boolean promptOnWarnings) {
        // The holders let the async stages share values that the lambdas cannot reassign directly.
        AtomicReference<class_3283> dataPackManagerRef = new AtomicReference<>();
        AtomicReference<class_32.class_5143> sessionRef = new AtomicReference<>();
        AtomicReference<class_6904> saveLoaderRef = new AtomicReference<>();
        // Opened on the calling thread. A null session makes the async stage return false, and
        // nothing further happens.
        sessionRef.set(this.method_41901(matchPathOnDisk));
        // supplyAsync with no executor runs on the common ForkJoinPool, which is why the screen
        // changes below are queued through field_37914.execute.
        CompletableFuture.supplyAsync(() -> {
            if (sessionRef.get() == null) {
                return false;
            } else {

                try {
                    // The reset runs off the calling thread. A thrown class_148 completes this
                    // future exceptionally, so the thenAccept stage never runs and the report goes
                    // to method_1494 below.
                    setupWorld(sessionRef.get(), matchPathOnDisk);
                } catch (IOException e) {
                    class_128 crashReport = class_128.method_560(e, "IOException resetting world file before match");
                    throw new class_148(crashReport);
                }

                // Set before method_41891, because that call reads dataPackManagerRef.get().
                dataPackManagerRef.set(class_3286.method_45285(sessionRef.get()));

                try {
                    saveLoaderRef.set(method_41891(sessionRef.get(), safeModeRequested, dataPackManagerRef.get()));

                } catch (Exception e) {
                    LanleLio.LOGGER.warn("Failed to load level data or datapacks, can't proceed with server load", e);
                    // The first failure offers class_5346, whose callback reloads with
                    // safeModeRequested set to true. If that retry also fails, class_403 is shown
                    // instead, and closing it clears the screen.
                    if (!safeModeRequested) {
                        super.field_37914.execute(() -> super.field_37914.method_1507(new class_5346(() -> {
                            this.loadWorldForMatch(screen, matchPathOnDisk, true, promptOnWarnings);
                        })));
                    } else {
                        super.field_37914.execute(() -> super.field_37914.method_1507(new class_403(() -> {
                            super.field_37914.method_1507(null);
                        }, class_2561.method_43471("datapackFailure.safeMode.failed.title"), class_2561.method_43471("datapackFailure.safeMode.failed.description"), class_5244.field_43109, true)));
                    }

                    // Every abort path passes the session to method_41888 before returning false.
                    method_41888(sessionRef.get(), matchPathOnDisk);
                    return false;
                }

                class_5219 saveProperties = saveLoaderRef.get().comp_359();
                boolean isDev = saveProperties.method_28057().method_28035();
                boolean isNotStable = saveProperties.method_29588() != Lifecycle.stable();

                // Example: with promptOnWarnings true and isDev true, the warning is shown and
                // this attempt closes its loader and session. Confirming starts a fresh load that
                // opens a new session with prompting off.
                if (promptOnWarnings && (isDev || isNotStable)) {
                    super.method_41898(screen, matchPathOnDisk, isDev, () -> {
                        // The retry passes false, so the warning prompt appears at most once per
                        // load.
                        this.loadWorldForMatch(screen, matchPathOnDisk, safeModeRequested, false);
                    });

                    // Closed here because the retry callback reopens everything from scratch and
                    // never reuses this loader.
                    saveLoaderRef.get().close();
                    method_41888(sessionRef.get(), matchPathOnDisk);
                    return false;
                } else {
                    return true;
                }
            }
        }).thenAccept((confirmedLoad) -> {
            // A false result ends the chain here. The abort paths have already released the
            // session, and the null-session path never opened one.
            if (confirmedLoad) {
                // A failure in method_43339 becomes false and takes the same cleanup path as a
                // declined load.
                super.field_37914.method_1516().method_43339(sessionRef.get()).thenApply((v) -> {
                    return true;
                }).exceptionallyComposeAsync((throwable) -> {
                    LanleLio.LOGGER.warn("Failed to load pack: ", throwable);

                    return CompletableFuture.completedFuture(false);
                }, super.field_37914).thenAcceptAsync((confirmed) -> {
                    if (confirmed) {
                        // Order matters: these are set before method_29610 because MatchServer's constructor
                        // reads them.
                        session = sessionRef.get();
                        saveLoader = saveLoaderRef.get();
                        dataPackManager = dataPackManagerRef.get();

                        this.field_37914.method_29610(matchPathOnDisk, sessionRef.get(), dataPackManagerRef.get(), saveLoaderRef.get(), false);
                    } else {
                        // The pack load failed: loader and session are released, then after
                        // method_4642 completes, the original screen is shown again on
                        // field_37914.
                        saveLoaderRef.get().close();
                        method_41888(sessionRef.get(), matchPathOnDisk);
                        super.field_37914.method_1516().method_4642().thenRunAsync(() -> {
                            super.field_37914.method_1507(screen);
                        }, super.field_37914);
                    }

                }, super.field_37914).exceptionally((throwable) -> {
                    // Errors from the final stage are reported through method_1494 as a "Load
                    // world" crash report.
                    super.field_37914.method_1494(class_128.method_560(throwable, "Load world"));
                    return null;
                });
            }
        }).exceptionally((throwable) -> {
            // Any exception from the first stage ends up here, including the class_148 thrown for
            // a failed world reset. The session is released before the report is raised.
            method_41888(sessionRef.get(), matchPathOnDisk);
            // CompletableFuture wraps stage errors in a CompletionException, so getCause() is
            // checked to reuse an inner class_148's own report. Anything else gets a new "Load
            // world" report.
            super.field_37914.method_1494(throwable.getCause() instanceof class_148 crash ? crash.method_631() : class_128.method_560(throwable, "Load world"));
            return null;
        });
    }

    /**
     * Steps run in a fixed order: region files, playerdata, entities, then level.dat. A failure
     * stops the remaining steps and leaves the earlier ones applied.
     */
    public void setupWorld(class_32.class_5143 levelSession, @NotNull String mapName) throws IOException
    {
        try
        {
            // An IOException from the first three steps shows a popup and is rethrown.
            // copyLevelData throws class_148 instead, which bypasses the popup.
            copyRegionFiles(mapName);
            clearPlayerData(levelSession);
            clearEntities(levelSession);
            copyLevelData(mapName);

            LanleLio.LOGGER.info("Server folder is setup and ready");
        }
        catch (IOException exception)
        {
            LanleLioClient.popup("Could not access world folder for prematch reset", "Please restart your client");
            // Wrapping keeps the original as the cause. loadWorldForMatch then turns this into a
            // class_148 crash report.
            throw new IOException(exception);
        }
    }

    private void clearPlayerData(class_32.class_5143 levelSession) throws IOException
    {
        // Only this folder is emptied. The region files copied just before are untouched.
        File playerDataFolder = levelSession.method_27424(class_1937.field_25179).resolve("playerdata").toFile();

        // mkdir creates only the last path element and returns false if it already exists. It
        // makes sure cleanDirectory gets an existing folder.
        playerDataFolder.mkdir();

        // cleanDirectory deletes files and subfolders recursively, so all player files from the
        // previous match are removed.
        FileUtils.cleanDirectory(playerDataFolder);
    }

    private void copyLevelData(@NotNull String mapName)
    {
        // For a map named "arena", the file ends up at <gameDir>/pvprankedworlds/arena/level.dat.
        Path targetFolderPath = FabricLoader.getInstance().getGameDir().resolve(worldFolderPathName + "/" + mapName);

        // getResourceAsStream returns null instead of throwing when the resource is absent, which
        // the else branch handles.
        InputStream resourceStream = this.getClass().getClassLoader().
                getResourceAsStream("assets/lanlelio/worlddata/" + mapName + "/level.dat");

        if (resourceStream != null) {
            Path destinationLevelDatPath = targetFolderPath.resolve("level.dat");
            // mkdir returns true only when it created the folder, which is what the log line
            // reports.
            if (destinationLevelDatPath.toFile().getParentFile().mkdir()) {
                LanleLio.LOGGER.info("World folder doesn't exist, creating...");
            }

            // Try-with-resources on the existing variable closes the stream whether the copy
            // succeeds or throws.
            try (resourceStream) {
                Files.copy(resourceStream, destinationLevelDatPath, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException iOException) {
                // The crash report records the map name, resource path and target path in separate
                // sections. Because it is a class_148 and not an IOException, setupWorld's popup
                // handler does not see it.
                class_128 crashReport = class_128.method_560(iOException, "Making world level.dat for Ranked Match");
                class_129 crashReportSection = crashReport.method_562("Map being created");
                crashReportSection.method_578("Map name:", mapName);
                crashReportSection = crashReport.method_562("File copy details");
                crashReportSection.method_578("resource name:", "assets/lanlelio/worlddata/" + mapName + "/level.dat");
                crashReportSection.method_578("target folder location:", destinationLevelDatPath);
                throw new class_148(crashReport);
            }
        }
        else {
            // A missing level.dat ends the load with a crash report rather than an IOException.
            String errorString = mapName + " level.dat resource not found within mod for map " + mapName + "!";
            class_128 crashReport = class_128.method_560(new RuntimeException(errorString), "Looking for PVP Ranked map world data");
            class_129 crashReportSection = crashReport.method_562("Map being looked for");
            crashReportSection.method_578("Map name:", mapName);
            throw new class_148(crashReport);
        }
    }

    private void copyRegionFiles(@NotNull String mapName) throws IOException
    {
        // For a map named "arena", the target is <gameDir>/pvprankedworlds/arena/region.
        Path targetFolderPath = FabricLoader.getInstance().getGameDir().resolve(worldFolderPathName + "/" + mapName + "/region");

        // Each region file covers 32×32 chunks, so these four span block x and z from -512 to 511.
        ArrayList<String> mcaFiles = new ArrayList<>();
        mcaFiles.add("r.0.0.mca");
        mcaFiles.add("r.-1.0.mca");
        mcaFiles.add("r.0.-1.mca");
        mcaFiles.add("r.-1.-1.mca");

        // Files are copied in list order. A missing resource throws after earlier files were
        // already replaced, which leaves a partial reset.
        for (String mcaFilename : mcaFiles) {
            InputStream resourceStream = this.getClass().getClassLoader().getResourceAsStream("assets/lanlelio/worlddata/" + mapName + "/region/" + mcaFilename);

            if (resourceStream != null) {
                Path destinationPath = targetFolderPath.resolve(mcaFilename);

                //Create the region folder if it doesn't exist
                if (destinationPath.toFile().getParentFile().mkdir()) {
                    LanleLio.LOGGER.info("World region folder doesn't exist, creating...");
                }

                //Copy region files
                try (resourceStream) {
                    // REPLACE_EXISTING overwrites the region data left by the previous match
                    // instead of failing on existing files.
                    Files.copy(resourceStream, destinationPath, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            else {
                // The message names the map and the file. setupWorld turns it into a popup and a
                // wrapped IOException.
                throw new IOException(mapName + " " + mcaFilename + " world folder not found within mod!");
            }
        }

        LanleLio.LOGGER.info("Reset {} world file for new match", mapName);
    }

    public void clearEntities(@NotNull class_32.class_5143 levelSession) throws IOException
    {
        Path entitiesPath = levelSession.method_27424(class_1937.field_25179).resolve("entities");
        // The result of mkdir is ignored. If creation fails, the exists check below skips the
        // cleaning.
        entitiesPath.toFile().mkdir();

        File entitiesFolder = entitiesPath.toFile();

        // cleanDirectory removes the contents but keeps the folder itself.
        if (entitiesFolder.exists()) {
            FileUtils.cleanDirectory(entitiesFolder);
        }
    }
}
