/*
 * Lists the replay files from the game folder's pvprankedreplays directory, lets the user filter
 * them, delete or unpin one, clear every unpinned one, and edit the count and storage limits that
 * trim old replays. The constructor reads every replay once on a thread pool into allEntries,
 * sorts it newest first and runs onSettingsChanged, which deletes the oldest unpinned files over
 * either limit. method_25426 builds the widgets on every rebuild, and applySelectedFilter copies
 * the chosen subset into replayListWidget. The int selectedFilter is shared by the filter buttons'
 * highlight and applySelectedFilter: 0 is pinned, 1 is all, 2 and up is a match mode. Delete and
 * clear-all keep confirmation state that method_25402 resets on other clicks.
 */
package com.lanlelio.L.G;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7842;

/**
 * MatchHistoryScreen manages the list of replays that is initialized when the GUI is loaded.
 * It controls the modification and interpretation of files
 * <p>
 * It manages the list of replay objects (ReplayListWidget.ReplayEntry), also known as entries
 */
@Environment(EnvType.CLIENT)
public class MatchHistoryScreen extends class_437 {
    /**
     * -1 marks the start time as not yet taken; method_25394 subtracts it from
     * class_156.method_658() each frame to get the elapsed time.
     */
    private long openTime = -1; //Used to handle fade in opening animation

    /**
     * Null when built with the no-arg constructor; both the back button and method_25419 pass it
     * to method_1507 as it is.
     */
    private final class_437 parentScreen;

    /**
     * The list of replay entries shown in the screen
     */
    ReplayListWidget replayListWidget;
    /**
     * Rebuilt on every method_25426 call, unlike the delete, save and clear buttons, which are
     * created once and only moved and added again.
     */
    private FilterList filterList;

    /**
     * Replaced by showPinned, showAll and showMatchMode, and read by drawBackground on every
     * frame.
     */
    private class_2960 backgroundTexture;

    /**
     * A complete list of the replay objects containing all the information, regardless of which filter is selected
     */
    final List<ReplayListWidget.ReplayEntry> allEntries = new ArrayList<>();

    /**
     * Every NeonButton on this screen uses this texture; their method_49602 overrides pick a row
     * from it.
     */
    public static final class_2960 NEON_DARKER_REPLAY_BUTTON_TEXTURE = new class_2960("lanlelio", "textures/gui/replay/neonreplaybuttondarker.png");

    /**
     * Set to the entry whose delete was pressed but not yet confirmed;
     * if it is the same as the selected entry when delete is pressed again it deletes, otherwise it shows "are you sure"
     */
    private ReplayListWidget.ReplayEntry pendingDeleteEntry = null;
    /**
     * A more complicated system to prevent accidentally clearing all the replays at once involving clicking 3 times
     */
    private int clearClickState = 0;

    /**
     * Text for the Delete Replay button
     */
    private final class_2561 deleteText = class_2561.method_43470("Delete Replay");
    /**
     * Shown by resetDeleteButton when the selected entry is pinned.
     */
    private final class_2561 unpinText = class_2561.method_43470("Unpin Replay");
    /**
     * Shared by the delete button's first press and the clear-all button's first press.
     */
    private final class_2561 confirmText = class_2561.method_43470("Are you sure?");
    private final class_2561 clearAllText = class_2561.method_43470("Clear All Replays");
    /**
     * Shown after the second clear-all press; the third press deletes.
     */
    private final class_2561 reallyConfirmText = class_2561.method_43470("Are you REALLY sure?");

    /**
     * Delete/unpin button at the bottom of the screen
     */
    public com.lanlelio.L.J.NeonButton deleteButton = new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, 0, 0, 100, 20, deleteText, button -> {
        // A pinned selection makes this button unpin by uuid instead of deleting, then puts the
        // label back to deleteText, so pinned replays are never deleted from here.
        if (replayListWidget.selectedEntry != null && replayListWidget.selectedEntry.isPinned()) {
            // Unpin button clicked
            com.lanlelio.S.ClientSettings.togglePinned(replayListWidget.selectedEntry.uuid);
            button.method_25355(deleteText);
        } else if (replayListWidget.selectedEntry != null && pendingDeleteEntry != null && replayListWidget.selectedEntry.equals(pendingDeleteEntry)) {
            // Delete button pressed the second time (confirm)
            resetDeleteButton();
            // Cleared before the file is touched, so after a failed delete the next press starts a
            // new confirmation instead of retrying.
            pendingDeleteEntry = null;
            // Only the file delete can throw here; if it does, reloadEntries is skipped and the
            // entry stays in the list.
            try {
                // A file that is already gone is not an error; the reload rereads the folder so
                // the list matches the disk either way.
                Files.deleteIfExists(replayListWidget.selectedEntry.file.toPath());
                // The reload also runs loadReplays, so onSettingsChanged trims against the limits
                // again and the filter is reapplied to the fresh list.
                reloadEntries();
                LanleLioClient.popup("Successfully deleted replay");
            } catch (IOException e) {
                LanleLioClient.popup("Could not delete replay file", "You might have to delete it manually");
                LanleLio.LOGGER.info("Failed to delete replay file");
                e.printStackTrace();
            }
        } else if (replayListWidget.selectedEntry != null && pendingDeleteEntry == null) {
            // Delete button clicked the first time (pending confirmation)
            pendingDeleteEntry = replayListWidget.selectedEntry;
            button.method_25355(confirmText); // Change text to say "are you sure"
        }
    }) {
        // Picks the texture row; a pinned selection uses the inactive row
        @Override
        public int method_49602() {
            // Used only as a flag: any pinned selection forces texture row 0, whatever the hover
            // state.
            int pinned_offset = replayListWidget.selectedEntry != null && replayListWidget.selectedEntry.isPinned() ? 1 : 0;
            // Texture rows are 20 pixels tall from v=46: row 0 when field_22763 is false or the
            // selection is pinned, row 2 when method_25367 also holds, else row 1; e.g. 46 + 2*20
            // = 86.
            return 46 + (field_22763 && pinned_offset == 0 ? method_25367() ? 2 : 1 : 0) * 20;
        }
    };

    /**
     * Both fields are null until method_25426 first runs; method_25393, method_25394, method_25402
     * and method_25410 dereference them, so they rely on it having run.
     */
    private class_342 maxReplaysField;
    private class_342 storageField;
    /**
     * The new max replays value currently entered into maxReplaysField
     */
    private int pendingMaxReplays;
    /**
     * The new storage value currently entered into storageField
     */
    private int pendingStorage;
    /**
     * Encoding: 0 pinned, 1 all, MATCH_MODE_BASE_INDEX plus a MatchMode ordinal for a mode; every
     * show method writes it and applySelectedFilter reads it back.
     */
    private int selectedFilter = 1; //Start in all mode
    /**
     * Button to save the changes with the edit boxes
     */
    private final class_4185 saveMaxButton = class_4185.method_46430(
            class_2561.method_30163("Save"), button -> {
                        // Hidden after saving; it shows again only when the field is edited to a
                        // valid value different from the config.
                        button.field_22764 = false;
                        // pendingMaxReplays was set by the field listener when Save became
                        // visible. onSettingsChanged then deletes replays over the limits from
                        // disk and from allEntries, and applySelectedFilter refills the list from
                        // what is left.
                        com.lanlelio.S.ClientSettings.setMaxReplays(pendingMaxReplays);
                        onSettingsChanged();
                        applySelectedFilter();
                    }
            )
            .method_46434(0, 0, 40, 20)
            .method_46431();
    /**
     * Same sequence as saveMaxButton, with pendingStorage as the new limit in megabytes.
     */
    private final class_4185 saveStorageButton = class_4185.method_46430(
            class_2561.method_30163("Save"), button -> {
                        button.field_22764 = false;
                        com.lanlelio.S.ClientSettings.setReplayStorageLimit(pendingStorage);
                        onSettingsChanged();
                        applySelectedFilter();
                    }
            )
            .method_46434(0, 0, 40, 20)
            .method_46431();

    /**
     * Needs three presses in a row (state 0 to 1 to 2, then delete); method_25402 resets the state
     * and label on any other click.
     */
    private final class_4185 clearAllButton = new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, 0, 0, 130, 20, class_2561.method_43470("Clear All Replays"), button -> {
        // Clear All button
        if (clearClickState == 0) {
            // First press: state 0 becomes 1 and the label asks for confirmation.
            clearClickState++;
            button.method_25355(confirmText);
        } else if (clearClickState == 1) {
            clearClickState++;
            button.method_25355(reallyConfirmText);
        } else if (clearClickState == 2) {
            // State goes back to 0 and the label is restored before the files are removed, so the
            // next clear starts the sequence over.
            clearClickState = 0;
            button.method_25355(clearAllText);
            deleteUnpinned();
        }
    });

    private final int listWidth = 80;

    /**
     * The parent is null, so leaving this screen passes null to method_1507.
     */
    public MatchHistoryScreen() {
        this(null);
    }
    /**
     * Runs once per screen object, while method_25426 may run many times; everything done here
     * survives resizes.
     */
    public MatchHistoryScreen(class_437 parentScreen) {
        super(class_2561.method_43473());
        this.parentScreen = parentScreen;

        // Same background as the Pinned and All filters, so the first frame matches the default
        // filter.
        backgroundTexture = com.lanlelio.O.MatchMode.defaultMode().grayscaleTexture;

        deleteButton.field_22764 = false; // Will be shown when an entry in the list selected

        saveMaxButton.field_22764 = false; // Will be shown when the entered value changes
        saveStorageButton.field_22764 = false; // Will be shown when the entered value changes

        // Replays are read once here, not on each rebuild of the screen; later reads go through
        // reloadEntries.
        loadReplays();
    }

    /**
     * Creates the fields, labels, lists and filter buttons, and places the long-lived buttons
     * relative to field_22789 by field_22790, so positions follow the current size.
     */
    @Override
    public void method_25426() {

        // Storage setting editor
        storageField = new class_342(this.field_22793, this.field_22789 - 105, 10, 50, 20, class_2561.method_43473());
        // Five characters caps storage at 99999; the max replays field allows six, up to 999999.
        storageField.method_1880(5);
        // Starts from the saved config value; method_25410 puts back unsaved text after a rebuild.
        storageField.method_1852(String.valueOf(LanleLio.CONFIG.replayStorageLimitMb));
        storageField.method_1887(" mb");

        storageField.method_1863(str -> {
            // Any text parseInt accepts passes, including 0 and negatives such as -5; empty text
            // or a number past Integer.MAX_VALUE turns the field red and hides Save.
            if (isInteger(str)) {
                // Cannot throw, because isInteger has just parsed the same text.
                int newValue = Integer.parseInt(str);
                // 0xe0e0e0 is the normal colour, restored as soon as the text parses again.
                storageField.method_1868(0xe0e0e0);
                // Save is shown only while the value differs from the saved config; typing the
                // saved value back hides it again.
                if (newValue != LanleLio.CONFIG.replayStorageLimitMb) {
                    // Only written when the value differs from the config, so Save always stores
                    // the last such value typed.
                    pendingStorage = newValue;
                    saveStorageButton.field_22764 = true;
                } else {
                    saveStorageButton.field_22764 = false;
                }
            } else {
                storageField.method_1868(0xff0000);
                saveStorageButton.field_22764 = false;
            }
        });

        // The fields and the two lists go through method_25429 and are drawn by hand in
        // method_25394, while the buttons go through method_37063.
        this.method_25429(storageField);

        // Max replay setting editor
        maxReplaysField = new class_342(this.field_22793, this.field_22789 - 105, 35, 50, 20, class_2561.method_43473());
        maxReplaysField.method_1880(6);
        maxReplaysField.method_1852(String.valueOf(LanleLio.CONFIG.maxReplays));

        // Same rules as the storage listener, compared against LanleLio.CONFIG.maxReplays and
        // feeding pendingMaxReplays and saveMaxButton.
        maxReplaysField.method_1863(str -> {
            if (isInteger(str)) {
                int newValue = Integer.parseInt(str);
                maxReplaysField.method_1868(0xe0e0e0);
                if (newValue != LanleLio.CONFIG.maxReplays) {
                    pendingMaxReplays = newValue;
                    saveMaxButton.field_22764 = true;
                } else {
                    saveMaxButton.field_22764 = false;
                }
            } else {
                maxReplaysField.method_1868(0xff0000);
                saveMaxButton.field_22764 = false;
            }
        });

        this.method_25429(maxReplaysField);

        //Replay entry edit buttons
        deleteButton.method_46421(this.field_22789 - 220 - 10 - 60 - 5);
        // y = height - 28 puts it on the same bottom row as the back and folder buttons.
        deleteButton.method_46419(this.field_22790 - 20 - 8);

        this.method_37063(deleteButton);

        //setting buttons
        saveStorageButton.method_46421(this.field_22789 - 50);
        saveStorageButton.method_46419(10);
        this.method_37063(saveStorageButton);

        saveMaxButton.method_46421(this.field_22789 - 50);
        saveMaxButton.method_46419(35);
        this.method_37063(saveMaxButton);

        //Clear all button at bottom corner below edit field
        clearAllButton.method_46421(this.field_22789 - 130 - 10 - 5);
        clearAllButton.method_46419(60);
        this.method_37063(clearAllButton);

        //labels going before storage and max replays in settings section
        class_5250 label = class_2561.method_43471("lanlelio.matchhistoryscreen.totalreplaystorage");
        // x = width - 115 - text width right-aligns each label to end 10 pixels left of its field
        // at width - 105, on the same y.
        method_37063(new class_7842(this.field_22789 - 115 - this.field_22793.method_27525(label), 10, this.field_22793.method_27525(label), 20, label, this.field_22793).method_46438(0xFFa0a0a0));
        label = class_2561.method_43471("lanlelio.matchhistoryscreen.maxreplays");
        method_37063(new class_7842(this.field_22789 - 115 - this.field_22793.method_27525(label), 35, this.field_22793.method_27525(label), 20, label, this.field_22793).method_46438(0xFFa0a0a0));


        /* Replay list
        Constructor arguments:
        MinecraftClient client,
        int width,
        int height,
        int top,
        int bottom,
        int itemHeight
        */
        int listLeft = 75;
        int rightMargin = 5;
        // 36 pixels leave room for the 20-pixel bottom button row at height - 28.
        int listBottom = this.field_22790 - 36;
        // List runs from y=80 to 36 pixels above the bottom, 80 pixels narrower than the screen;
        // e.g. height 480 gives bottom 444 and a 364-pixel list of 44-pixel rows.
        this.replayListWidget = new ReplayListWidget(this, this.field_22787, this.field_22789 - listLeft - rightMargin, listBottom - 80, 80, listBottom, 44);
        // Fills the list with the selected filter (All on open), so after a resize the highlighted
        // filter and the shown list still agree.
        applySelectedFilter();
        // The list is field_22789 - 80 wide and starts at x = 75, so its right edge sits at width
        // - 5.
        this.replayListWidget.method_25333(listLeft);
        this.method_25429(replayListWidget);

        //Side bar with mode selectors
        int buttonWidth = listLeft - 20;
        // The filter column starts at x = 6 with 55-pixel buttons (listLeft - 20) inside a
        // 67-pixel column, clear of the list at x = 75.
        int leftMargin = 6;

        // Column width is buttonWidth + 12, 67 pixels for listLeft 75, with 25-pixel rows.
        this.filterList = new FilterList(this.field_22787, buttonWidth + 12, this.field_22790, 80, this.field_22790 - 10, 25, buttonWidth);

        // Unlike the delete button, filter buttons use row 2 either when hovered or while their
        // filter is selected, so the current filter stays highlighted; e.g. the active Pinned
        // button with selectedFilter 0 returns 46 + 2*20 = 86.
        this.filterList.method_25321(new FilterList.Row(new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, 10, 0, buttonWidth, 20,
                class_2561.method_30163("Pinned"),
                button -> showPinned()) { @Override public int method_49602() { return 46 + (field_22763 ? 1 + ((method_25367() || selectedFilter == 0) ? 1 : 0) : 0) * 20; } }));
        this.filterList.method_25321(new FilterList.Row(new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, 10, 0, buttonWidth, 20,
                class_2561.method_30163("All"),
                button -> showAll()) { @Override public int method_49602() { return 46 + (field_22763 ? 1 + ((method_25367() || selectedFilter == 1) ? 1 : 0) : 0) * 20; } }));
        // One button per MatchMode in ordinal order, after Pinned and All, so the row order
        // matches the selectedFilter numbering.
        for (com.lanlelio.O.MatchMode matchMode : com.lanlelio.O.MatchMode.values()) {this.filterList.method_25321(new FilterList.Row(new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, 10, 0, buttonWidth, 20, class_2561.method_30163(matchMode.getDisplayName()),
                button -> showMatchMode(matchMode)) {
            // Must equal the index showMatchMode stores, so this button highlights when its mode
            // is shown; applySelectedFilter undoes it with
            // values()[selectedFilter - MATCH_MODE_BASE_INDEX].
            private final int modeIndex = MATCH_MODE_BASE_INDEX + matchMode.ordinal();
            @Override public int method_49602() { return 46 + (field_22763 ? 1 + ((method_25367() || selectedFilter == modeIndex) ? 1 : 0) : 0) * 20; } }));
        }
        this.filterList.method_31322(false);
        this.filterList.method_31323(false);
        this.filterList.method_25333(leftMargin);
        this.method_25429(filterList);

        //back button in the corner
        this.method_37063(new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, this.field_22789 - 60 - 5, this.field_22790 - 20 - 8, 60, 20, class_2561.method_43471("gui.back"), button -> this.field_22787.method_1507(parentScreen)));

        // Kept across rebuilds so a resize does not replay the fade-in.
        if (openTime == -1) { // Set once so multiple opens don't reinitialize the gui
            // Milliseconds from class_156.method_658; the render fade measures 150 of them from
            // here.
            openTime = class_156.method_658();
        }

        //button to open folder
        this.method_37063(new com.lanlelio.L.J.NeonButton(NEON_DARKER_REPLAY_BUTTON_TEXTURE, this.field_22789 - 120 - 5 - 60 - 5, this.field_22790 - 20 - 8, 120, 20, class_2561.method_43470("Open Replay Folder"), button -> {
            // Same folder loadReplays reads from.
            URI replayFolderUri = FabricLoader.getInstance().getGameDir().resolve("pvprankedreplays").toUri();
            // The URI is built fresh on each click from the game directory.
            class_156.method_668().method_673(replayFolderUri);
        }));
    }

    /**
     * Applies the count limit and the storage limit (MB): while more replays or more megabytes than
     * those are kept, the oldest unpinned replay is deleted. Pinned replays are kept and counted.
     */
    private void onSettingsChanged() {
        // Total size of every replay, pinned ones included, so pinned files use up the storage
        // limit but are never freed.
        long bytes = allEntries.stream().mapToLong(entry -> entry.file.length()).sum();
        // allEntries is sorted newest first, so this walks from the oldest.
        for (int i = allEntries.size() - 1; i >= 0; i--) {
            ReplayListWidget.ReplayEntry entry = allEntries.get(i);
            // Read before the delete, since the length of a deleted file can no longer be taken.
            long size = entry.file.length();
            // Both limits are checked again on each step with the current count and bytes, so
            // deleting stops once both are met. The delete is tried last and only then; a failed
            // delete keeps the entry. A limit of 0 removes every unpinned replay. E.g. max 3 with
            // five entries and index 3 pinned: 4 is deleted, 3 is skipped, 2 is deleted, then 3
            // entries remain.
            if ((allEntries.size() > LanleLio.CONFIG.maxReplays || bytes > LanleLio.CONFIG.replayStorageLimitMb * 1024L * 1024L) && !entry.isPinned() && entry.file.delete()) {
                // Removing by index while walking down keeps the lower indices, which are still to
                // be visited, valid.
                allEntries.remove(i);
                bytes -= size;
            }
        }
    }

    /**
     * Primary method to load the replays from file and store in memory before being sorted and put into list of replays to be rendered in the gui
     */
    private void loadReplays() {

        // Load replays
        File directory = FabricLoader.getInstance().getGameDir().resolve("pvprankedreplays").toFile();
        // A missing folder leaves allEntries empty; it is still sorted and the screen opens with
        // an empty list.
        if (directory.exists() && directory.isDirectory()) {
            // Filter for files that start with "replay" and end with ".dat"
            File[] files = directory.listFiles((dir, name) ->
                    name.startsWith("replay") && name.endsWith(".dat")
            );

            // listFiles returns null when the folder cannot be read, which is treated like an
            // empty folder.
            if (files != null) {
                // One task per file, at most one per processor at a time; loadReplay adds to
                // allEntries under a lock.
                ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                List<Future<Void>> futures = new ArrayList<>();

                for (File file : files) {
                    // A file removed or replaced by a directory since listing is logged and
                    // skipped.
                    if (file.exists() && file.isFile()) {
                        // Submit each file to be processed concurrently
                        futures.add(executor.submit(() -> {
                            loadReplay(file);
                            return null;
                        }));
                    } else {
                        LanleLio.LOGGER.error("Replay is not a file " + file.getName());
                    }
                }

                // Queued tasks still run; only new submissions are refused.
                executor.shutdown();

                // Wait for all tasks to complete
                for (Future<Void> future : futures) {
                    try {
                        // Blocks, so loadReplays returns only after every file is read; a failed
                        // task is printed and the rest are still collected.
                        future.get(); // Wait for each task to complete
                    } catch (InterruptedException | ExecutionException e) {
                        // loadReplay catches its own I/O and field errors, so only other
                        // exceptions thrown while reading reach this catch.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // allEntries stays empty and the code continues to the sort and the limit check.
            System.err.println("Directory not found.");
        }

        // Sort by end date, newest first
        allEntries.sort(new ByEndDate());

        // The limits are applied to the replays just read, so each open drops what is over them.
        onSettingsChanged();
    }

    /**
     * Loads the info from a replay file.
     * @param file the replay file to read
     */
    private void loadReplay(File file) {
        // The outer catch covers opening and reading the file; the inner one covers building the
        // entry from the fields read.
        try {
            // Deserialize the replay
            ReplaySummaryVisitor summary = new ReplaySummaryVisitor();
            // try-with-resources closes the stream even when reading fails.
            try (var fis = new BufferedInputStream(new FileInputStream(file))) {
                // method_40058 streams the file into the visitor, which collects the summary
                // fields without keeping the whole file.
                class_2507.method_40058(fis, summary);
            }

            try {
                // Files missing any identifying field are skipped and logged with every field, so
                // one bad replay does not stop the others.
                if (summary.isComplete()) {
                    // The entry keeps the File so that delete, unpin and the limit checks can act
                    // on it later.
                    var entry = new ReplayListWidget.ReplayEntry(this, summary.matchMode, summary.yourName, summary.theirName, summary.yourScore, summary.theirScore, summary.winLossState, summary.endDate, summary.duration, summary.uuid, file);

                    // Replays are loaded on several threads at once
                    synchronized (allEntries) {
                        allEntries.add(entry);
                    }
                } else {
                    LanleLio.LOGGER.error("Invalid Replay: All identifying information (like names, scores, etc.) was not present in replay file " + file.getName());
                    LanleLio.LOGGER.error("Info: {} {} {} {} {} {} {} {} {}", summary.matchMode, summary.yourName, summary.theirName, summary.yourScore, summary.theirScore, summary.winLossState, summary.endDate, summary.duration, summary.uuid);
                }
            } catch (Exception e) {
                LanleLio.LOGGER.error("Invalid Replay: Could not read information from " + file.getName());
                e.printStackTrace();
            }
        } catch (IOException e) {
            LanleLio.LOGGER.error("Could not access replay " + file.getName());
            e.printStackTrace();
        }
    }

    /**
     * Reset list of allEntries and then reload them from the replays on the drive and reapply the selected filter to the new list
     */
    private void reloadEntries() {
        // loadReplays only appends, so without clearing every entry would appear twice.
        allEntries.clear();
        // loadReplays also sorts and enforces the limits, so a reload can delete more files.
        loadReplays();
        applySelectedFilter();
    }

    /**
     * Refill the list with the selected filter
     */
    private void applySelectedFilter() {
        // Re-runs the show method for the current filter, which also resets backgroundTexture to
        // match.
        if (selectedFilter == 0) { //pinned
            showPinned();
        } else if (selectedFilter == 1) { //all
            showAll();
        } else { //Match mode
            // Inverse of MATCH_MODE_BASE_INDEX + ordinal in showMatchMode.
            showMatchMode(com.lanlelio.O.MatchMode.values()[selectedFilter - MATCH_MODE_BASE_INDEX]);
        }
    }

    /**
     * Get list of only pinned replays and reset the background texture
     */
    private void showPinned() {
        // Written before the list is filled, so the Pinned button highlights from the next frame.
        selectedFilter = 0;
        backgroundTexture = com.lanlelio.O.MatchMode.defaultMode().grayscaleTexture;
        // The pinned subset is chosen inside replayListWidget; this screen only selects which init
        // method runs.
        replayListWidget.initPinned();
    }

    /**
     * Get list of all the replays and reset the background texture
     */
    private void showAll() {
        // All entries use the default mode's grayscale texture, the same as Pinned.
        selectedFilter = 1;
        backgroundTexture = com.lanlelio.O.MatchMode.defaultMode().grayscaleTexture;
        replayListWidget.initAll();
    }

    /**
     * 0 and 1 are taken by Pinned and All, so modes start at 2.
     */
    private static final int MATCH_MODE_BASE_INDEX = 2;

    /**
     * Switch the list of replays to a match mode based on specified MatchMode and set background texture to that mode custom
     * @param matchMode one of MatchModes
     */
    private void showMatchMode(com.lanlelio.O.MatchMode matchMode) {
        // E.g. the MatchMode with ordinal 1 is stored as 3; the button built with the same formula
        // then highlights.
        selectedFilter = MATCH_MODE_BASE_INDEX + matchMode.ordinal();
        backgroundTexture = matchMode.grayscaleTexture;
        replayListWidget.initMatchMode(matchMode);
    }

    @Override
    public void method_25419() {
        // Reuses parentScreen, so leaving this way and the back button lead to the same place.
        this.field_22787.method_1507(this.parentScreen);
    }

    @Override
    public void method_25393() {
        // Both fields are ticked each tick; they are not in the method_37063 set, so this screen
        // forwards the call.
        maxReplaysField.method_1865();
        storageField.method_1865();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn first and outside the fade clip, so the background shows at once while the rest is
        // revealed.
        this.drawBackground(context);
        final int headerMargin = 13;
        // Fade goes 0 to 1 over 150 ms and is clamped; e.g. 75 ms after opening on a 480-high
        // screen the region passed is the top 240 pixels.
        double fade = class_3532.method_15350((class_156.method_658() - openTime) / (double) 150, 0, 1);
        if (fade != 1) {
            context.method_44379(0, 0, field_22789, (int) (fade * field_22790));
        }
        final int logoAndTitleHeight = 65;
        // Blending is turned on only for the logo draw and off straight after, so the later draws
        // are unaffected.
        RenderSystem.enableBlend();
        // The full 256x256 texture is drawn into a 65x65 square at (13, 13).
        context.method_25293(com.lanlelio.autoupdater.ScreenTextures.LOGO_TEXTURE, headerMargin, headerMargin, logoAndTitleHeight, logoAndTitleHeight, 0, 0, 256, 256, 256, 256);
        RenderSystem.disableBlend();
        var title = class_2561.method_43471("lanlelio.matchhistoryscreen.title").method_27692(class_124.field_1056);
        // x = 96 starts the title past the logo, which ends at 13 + 65 = 78.
        com.lanlelio.L.J.ScaledText.drawCustomSizeTextNoAdjustmentsCustomAlignment(context, this.field_22793, title, 96, 60, 0xffffffff, 2.5f, true, 0, -this.field_22793.field_2000);
        // Buttons and labels come before the fields and lists here, so those are drawn on top.
        super.method_25394(context, mouseX, mouseY, delta);
        maxReplaysField.method_25394(context, mouseX, mouseY, delta);
        storageField.method_25394(context, mouseX, mouseY, delta);
        replayListWidget.method_25394(context, mouseX, mouseY, delta);
        this.filterList.method_25394(context, mouseX, mouseY, delta);
        // Same fade value as the check above, so method_44380 runs exactly when method_44379 did.
        if (fade != 1) {
            context.method_44380();
        }
    }

    /**
     * Assumes a 2560x1440 source texture; the u and v offsets crop the overflow on the longer
     * side.
     */
    private void drawBackground(class_332 context) {
        // The texture is scaled to cover the screen and the overflow is split evenly; e.g.
        // 1000x480 gives scale 0.390625, scaled height 562.5 and top = (562.5 - 480) / 2 = 41.25.
        double sourceWidth = 2560;
        double sourceHeight = 1440;
        double destWidth = field_22789;
        double destHeight = field_22790;
        double left = 0;
        double top = 0;

        double ratioX = destWidth / sourceWidth;
        double ratioY = destHeight / sourceHeight;

        // Scale the texture to cover the screen and center the overflow
        double scale;
        if (ratioX > ratioY) {
            scale = ratioX;
            // Equal to (1440 * scale - destHeight) / 2, half of the height lost when fitting the
            // width.
            top = destHeight * 0.5 * (sourceHeight * scale / destHeight - 1);
        } else {
            scale = ratioY;
            // Equal to (2560 * scale - destWidth) / 2, for screens narrower than 16:9.
            left = destWidth * 0.5 * (sourceWidth * scale / destWidth - 1);
        }

        float darkness = 0.15F;
        // 0.15 darkens the background; the colour is reset to white afterwards so later draws are
        // not tinted.
        context.method_51422(darkness, darkness, darkness, 1.0F);
        // drawTexture(texture, x, y, z, u, v, width, height, textureWidth, textureHeight);
        context.method_25291(backgroundTexture, 0, 0, 0, (int) left, (int) top, this.field_22789, this.field_22790, (int) (sourceWidth * scale), (int) (sourceHeight * scale));
        context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void deleteUnpinned() {
        // Stays true only if every unpinned file is gone after its delete attempt.
        boolean deletedAll = true;
        // Only unpinned entries lose their files; the list is then reread from disk.
        for (var entry : allEntries) {
            if (!entry.isPinned()) {
                entry.file.delete();
                // A file that is still there could not be deleted (locked or no permission).
                deletedAll &= !entry.file.exists();
            }
        }
        // Runs even after failures, so files that could not be deleted stay in the list.
        reloadEntries();
        if (deletedAll) {
            LanleLioClient.popup("Deleted All Unpinned Replays");
        } else {
            LanleLioClient.popup("Could not delete replay file", "You might have to delete it manually");
        }
    }

    /**
     * Package-private and called from the delete confirmation; the label follows the pinned state
     * of the current selection, or deleteText with none.
     */
    void resetDeleteButton() {
        deleteButton.method_25355(replayListWidget.selectedEntry != null && replayListWidget.selectedEntry.isPinned() ? unpinText : deleteText);
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        // Typed but unsaved text is copied out before method_25423 and written back after, since
        // method_25426 recreates both fields from the config values.
        String savedMaxReplays = maxReplaysField.method_1882();
        String savedStorage = storageField.method_1882();
        // field_22787 is replaced by client inside method_25423, which rebuilds through
        // method_25426.
        this.method_25423(client, width, height);
        // Setting the text also runs the listener, so Save and the field colour match the restored
        // text.
        maxReplaysField.method_1852(savedMaxReplays);
        storageField.method_1852(savedStorage);
    }

    /**
     * Pass the scroll to the list under the mouse
     * @param mouseX X coordinate where the mouse is
     * @param mouseY Y coordinate where the mouse is
     * @param amount The degree and direction of the scroll happening
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Scroll goes to whichever list holds the mouse; outside both it is not handled.
        if (this.replayListWidget.method_25405(mouseX, mouseY)) {
            return this.replayListWidget.method_25401(mouseX, mouseY, amount);
        } else if (this.filterList.method_25405(mouseX, mouseY)) {
            return this.filterList.method_25401(mouseX, mouseY, amount);
        } else {
            return false;
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Drags reach only method_25399(), only for button 0 and only while method_25397() holds.
        if (this.method_25399() != null && this.method_25397() && button == 0) {
            return this.method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
        } else {
            return false;
        }
    }


    /**
     * Pass the click to the buttons and edit fields first, then to the default behaviour
     * @param mouseX X coordinate where the mouse is
     * @param mouseY Y coordinate where the mouse is
     * @param button mouse button that was clicked
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Order matters: the delete button goes first so its own clicks keep the pending
        // confirmation, while every other click clears it.
        if (deleteButton.method_25402(mouseX, mouseY, button)) {
            return true;
            //Keep the pending delete confirmation
        }
        pendingDeleteEntry = null;
        // Reached only when the delete button did not take the click, with the pending delete
        // already cleared.
        if (clearAllButton.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        // Any click the clear-all button does not take restarts its three-press sequence.
        clearAllButton.method_25355(clearAllText); //bc method above is only hit when button actually pressed
        //Reset the clear-all confirmation when clicking elsewhere
        clearClickState = 0;

        // A click inside a field gives it focus through method_25395 and stops here.
        if (maxReplaysField.method_25402(mouseX, mouseY, button)) {
            this.method_25395(maxReplaysField);
            return true;
        }
        // Clicking outside a field calls method_25365(false) on it so it does not keep taking
        // typed input.
        maxReplaysField.method_25365(false);
        if (storageField.method_25402(mouseX, mouseY, button)) {
            this.method_25395(storageField);
            return true;
        }
        storageField.method_25365(false);
        // Filter buttons, list rows and the other buttons receive the click only through this
        // call.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Check is string is int or not; done by attempted parse
     * @param str the string to check
     * @return whether is int
     */
    private static boolean isInteger(String str) {
        // Any text Integer.parseInt takes counts, so a leading plus such as "+5" passes and empty
        // text fails.
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Applied once per load, after every entry has been added.
     */
    @Environment(EnvType.CLIENT)
    static class ByEndDate implements Comparator<ReplayListWidget.ReplayEntry> {
        /**
         * endDate values must be comparable; entries with equal dates keep no fixed order between
         * loads.
         */
        @Override
        public int compare(ReplayListWidget.ReplayEntry a, ReplayListWidget.ReplayEntry b) {
            // b compared to a sorts newest first.
            return b.endDate.compareTo(a.endDate);
        }
    }
}
