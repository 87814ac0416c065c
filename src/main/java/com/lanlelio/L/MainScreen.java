/*
 * Shows the ranked lobby screen: a cropped background, a fading top banner with a title, a top row
 * of four action buttons split by divider buttons, one selectable card per match mode across the
 * middle, and a queue button at the bottom. Card selections live in the static modesSelected
 * array, so they outlast rebuilds and new instances of the screen. buildScreen restores each card
 * from that array, card presses and closing write back into it, and the queue button sends a copy
 * of it. Init and every relayout go through method_48640, which may force a minimum GUI scale
 * before clearing and rebuilding all widgets; closing restores the configured scale.
 */
package com.lanlelio.L;

import com.lanlelio.L.G.MatchHistoryScreen;
import com.lanlelio.L.H.PreferredInventoryScreen;
import com.lanlelio.L.J.ModeInfoButton;
import com.lanlelio.L.J.ModeCardButton;
import com.lanlelio.O.MatchMode;
import com.lanlelio.LanleLio;
import com.lanlelio.LanleLioClient;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5253;
import net.minecraft.class_6379;
import net.minecraft.class_8016;

import org.jetbrains.annotations.Nullable;

@Environment(value= EnvType.CLIENT)
public class MainScreen extends class_437 {
    private final LobbyScreen parent;
    public static final int SpacingX = 76; // Spacing between each OptionImage
    /**
     * Full card size. Each shrink step chosen in buildScreen takes xIncrement off the width and
     * yIncrement off the height.
     */
    public static final int modeWidth = 64;
    public static final int modeHeight = 128;
    public static final int xIncrement = 4;
    public static final int yIncrement = 8;
    /**
     * Drawn by the render method at a 2560x1440 base size, scaled to cover the screen and cropped.
     */
    public static final class_2960 SWORD_BACKGROUND = new class_2960("lanlelio", "textures/gui/mainscreen/playswordimage.png");
    /**
     * One slot per value of MatchMode. buildScreen accepts exactly ordinals 0 to 5 and throws on any
     * other.
     */
    public static boolean[] modesSelected = new boolean[MatchMode.values().length];
    public static boolean[] modesLastQueuedFor = new boolean[MatchMode.values().length];
    /**
     * Minimum GUI scale. Init forces it when the configured scale is set lower (not automatic), and
     * closing restores the configured one.
     */
    static final int minGuiSize = 3;
    /**
     * TutorialScreen turns this off while it draws this screen underneath itself, and turns it
     * back on afterwards.
     */
    boolean renderTitle = true;
    /**
     * Shared by every instance: set at the end of buildScreen and cleared when the screen is
     * removed.
     */
    public static boolean initialized = false;
    /**
     * Index i holds the card for ordinal i, because buildScreen clears the list and adds cards in
     * MatchMode.values() order. The card press handler reads the list by ordinal and depends on
     * this.
     */
    public List<ModeCardButton> modeButtonList = new ArrayList<>();
    /**
     * Read by ordinal in the card press handler, so an info button only takes a press when the
     * list is long enough to have an entry at that card's index.
     */
    public List<ModeInfoButton> infoButtonList = new ArrayList<>();
    public static final class_2960 ENTERQUEUE_TEXTURE = new class_2960("lanlelio", "textures/gui/mainscreen/enterqueue.png");
    public static final class_2960 SETTINGS_TEXTURE = new class_2960("lanlelio", "textures/gui/mainscreen/settingsicon.png");
    public static final class_2960 DUEL_TEXTURE = new class_2960("lanlelio", "textures/gui/mainscreen/duelbutton.png");
    private int buttonWidth;
    private int spacing;

    public MainScreen(@Nullable LobbyScreen parent) {
        super(class_2561.method_43473());
        this.parent = parent;
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Card slide animations advance once per frame, before anything is drawn.
        modeButtonList.forEach(ModeCardButton::updateSlideAnimation);
        
        int baseWidth = 2560;
        int baseHeight = 1440;
        double cropX = 0;
        double widthRatio = (double) field_22789 / baseWidth;
        double heightRatio = (double) field_22790 / baseHeight;

        int imgWidth, imgHeight;
        // The background is scaled by the larger ratio so it covers the screen. Example: on
        // 480x270 both ratios are 0.1875, so the image is 480x270 with no crop. On a wider screen
        // the width ratio wins, and the extra height falls off the bottom because v stays 0.
        if (widthRatio > heightRatio) {
            imgWidth = (int)(baseWidth * widthRatio);
            imgHeight = (int)(baseHeight * widthRatio);
        } else {
            imgWidth = (int)(baseWidth * heightRatio);
            imgHeight = (int)(baseHeight * heightRatio);
            // Centers the horizontal crop. Example: 400x270 gives heightRatio 0.1875 and imgWidth
            // 480, so cropX = 400 * 0.5 * (480/400 - 1) = 40, trimming 40 columns from each side.
            cropX = field_22789 * 0.5 * ((double)imgWidth / field_22789 - 1);
        }

        // Draws a screen-sized window of the scaled image, starting at u = cropX and v = 0.
        context.method_25291(
            SWORD_BACKGROUND, 0, 0, 0, (int)cropX, 0,
            field_22789, field_22790, imgWidth, imgHeight
        );

        // Draw Banner
        int bannerY2 = 24;
        // Gradient from opaque black at the top edge to fully transparent at y = 24, the banner
        // height also used by the top buttons.
        context.method_25296(0, 0, field_22789, bannerY2, 0xFF000000, class_5253.class_5254.method_27764(0, 0, 0, 0));
        
        // Overlay a white partition under banner
        context.method_25292(0, field_22789, bannerY2, class_5253.class_5254.method_27764(255, 255, 255, 255));

        // Title
        if (renderTitle) drawTitle(context);

        // Widgets are drawn after the background and banner so they sit on top, and the toast
        // overlay is drawn last so it stays above everything.
        super.method_25394(context, mouseX, mouseY, delta);
        class_310.method_1551().method_1566().method_1996(context);
    }

    @SuppressWarnings("SameParameterValue")
    private void drawTitle(class_332 context) {
        float scaleFactor = 1.25f;
        
        // The push here is balanced by the pop at the end, so the translate and scale below do not
        // leak into later drawing.
        context.method_51448().method_22903();
        class_4587 matrices = context.method_51448();
        
        // Centers the title using its scaled width. Example: a text width of 60 becomes 75 at
        // scale 1.25, so xPos = width/2 - 37.5.
        float xPos = (field_22789 / 2f) - ((field_22793.method_27525(class_2561.method_43470("PVP RANKED")) * scaleFactor) / 2f);
        // Places the 9-pixel-high text within the 24-pixel banner: 1 + 15/2 = 8.5.
        float yPos = 1 + ((24 - 9) / 2f);
        
        matrices.method_46416(xPos, yPos, 0);
        context.method_51448().method_22905(scaleFactor, scaleFactor, 1.0f);
        context.method_27535(field_22793, class_2561.method_43470("PVP RANKED"), 0, 0, 0xFFFFFF);
        context.method_51744();
        
        context.method_51448().method_22909();
    }
    
    @Override
    protected void method_25426() {
        method_48640(); // Apply scaling and rebuild UI
        // Runs after the first build, so the tutorial, if shown, opens over a screen that already
        // has its widgets.
        TutorialScreen.showTutorialIfShould(this);
    }

    @SuppressWarnings("SpellCheckingInspection")
    void buildScreen() {
        buttonWidth = 80;
        int padding = 10;
        // The outer buttons' centers are kept padding + buttonWidth/2 = 50 from each edge.
        // Example: width 480 gives availableWidth 380 and spacing 95, so Rank Legend starts at x
        // 240 - 40 - 190 = 10 and Back ends at 390 + 80 = 470.
        int availableWidth = field_22789 - 2 * (padding + buttonWidth / 2);
        spacing = availableWidth / 4;

        // Add dividers
        method_37063(new TopBarButton(
            (int) (field_22789 / 2 - buttonWidth / 2 - spacing * 1.5), 
            0, buttonWidth, 24, false, class_2561.method_43470("|")
        ));
        // Dividers sit at half steps (-1.5, -0.5, +0.5 and +1.5 spacing) between buttons at -2,
        // -1, +1 and +2 spacing, so the middle slot under the title stays empty. Dividers take
        // false where the real buttons take a press handler.
        method_37063(new TopBarButton(
            (int) (field_22789 / 2 - buttonWidth / 2 - spacing * 0.5), 
            0, buttonWidth, 24, false, class_2561.method_43470("|")
        ));
        method_37063(new TopBarButton(
            (int) (field_22789 / 2 - buttonWidth / 2 + spacing * 0.5), 
            0, buttonWidth, 24, false, class_2561.method_43470("|")
        ));
        method_37063(new TopBarButton(
            (int) (field_22789 / 2 - buttonWidth / 2 + spacing * 1.5), 
            0, buttonWidth, 24, false, class_2561.method_43470("|")
        ));

        // Calculate positions for evenly spaced buttons in top row
        method_37063(new TopBarButton(
            field_22789 / 2 - buttonWidth / 2 - spacing * 2, 
            0, buttonWidth, 24, button -> {
                LanleLioClient.popup("big number = better");
            }, class_2561.method_43470("Rank Legend")));
            
        method_37063(new TopBarButton(
            field_22789 / 2 - buttonWidth / 2 - spacing, 
            0, buttonWidth, 24, button -> {
                field_22787.method_1507(new com.lanlelio.I.AllowedModsScreen(this, null));
            }, class_2561.method_43470("Allowed Mods")));
            
        method_37063(new TopBarButton(
            field_22789 / 2 - buttonWidth / 2 + spacing, 
            0, buttonWidth, 24, button -> {
                field_22787.method_1507(new MatchHistoryScreen(this));
            }, class_2561.method_43470("Match History")));
            
        method_37063(new TopBarButton(
            field_22789 / 2 - buttonWidth / 2 + spacing * 2, 
            0, buttonWidth, 24, button -> {
                // Goes back through method_25419, which returns to the parent or a new
                // LobbyScreen.
                method_25419();
            }, class_2561.method_43470("Back")));

        // Emptied before the loop so list indexes line up with ordinals again after each rebuild.
        modeButtonList.clear();
        
        for (MatchMode mode : MatchMode.values()) {
            float shrinkSteps;
            // Outer modes are drawn smaller: shrinkSteps 2 gives 64-8 by 128-16 = 56x112, while ordinals 2
            // and 3 keep the full 64x128.
            switch(mode.ordinal()){
                case 0: shrinkSteps = 2; break;
                case 1: shrinkSteps = 1; break;
                case 2: shrinkSteps = 0; break;
                case 3: shrinkSteps = 0; break;
                case 4: shrinkSteps = 1; break;
                case 5: shrinkSteps = 2; break;
                default:
                    throw new RuntimeException("Matchmode has non-0 to 5 ordinal");
            }
            // Works out to ordinal - 2. With the -SpacingX/2 term, card centers are SpacingX apart
            // and symmetric about the screen center. Example at width 480: ordinal 2 is 64 wide
            // and starts at 240 - 32 - 38 = 170 (center 202); ordinal 3 starts at 246 (center
            // 278). Ordinal 0 is 56 wide with center 50, and ordinal 5 has center 430.
            int offsetToCenter = mode.ordinal() - 3 + 1;

            ModeCardButton modeButton = new ModeCardButton(
                mode,
                this,
                (int) (field_22789 / 2 - (modeWidth - shrinkSteps * xIncrement ) / 2f + SpacingX * offsetToCenter - SpacingX / 2f), 
                (int) (field_22790 / 2 - (modeHeight - shrinkSteps * yIncrement ) / 2f), 
                (int) (modeWidth - shrinkSteps * xIncrement ), 
                (int) (modeHeight - shrinkSteps * yIncrement ), 
                modeWidth, mode.getCardTexture(), (button -> {
                    // If the info button over this mode is hovered, press it instead
                    if (infoButtonList.size() > mode.ordinal() && infoButtonList.get(mode.ordinal()).method_49606()){ infoButtonList.get(mode.ordinal()).method_25306();return; }
                    ((ModeCardButton) button).toggleSelected();
                    // Reads the new state back through modeButtonList by ordinal, rather than
                    // through the pressed button, and stores it in the static array.
                    modesSelected[mode.ordinal()] = modeButtonList.get(mode.ordinal()).isModeSelected();
                }), button -> field_22787.method_1507(new PreferredInventoryScreen(this, mode)));
            modeButtonList.add(modeButton);
        }
        // Emptied before the cards are added to the screen. Whatever it holds after that step is
        // added after the cards, so info buttons come later than the cards in the child order, and
        // the queue button comes last.
        infoButtonList.clear();
        class_344 enterQueue = createQueueButton();
        modeButtonList.forEach(buttonWidget -> buttonWidget.addToScreen(this));
        infoButtonList.forEach(this::method_37063);
        method_37063(enterQueue);
        // Selection is restored after all widgets exist, so a resize or a new instance shows the
        // same cards selected.
        modeButtonList.forEach(modeButton -> {
            int ordinal = modeButton.getMatchMode().ordinal();
            modeButton.setSelected(modesSelected[ordinal]);
        });
        // Set only after the whole layout is built.
        initialized = true;
    }

    @Override
    protected void method_37067() {
        super.method_37067();
    }

    private class_344 createQueueButton() {
        int width = 128;
        int hoveredVOffset = 24;
        // 128x24 button centered horizontally, 40 pixels above the bottom edge, with the hovered
        // image 24 pixels below the normal one in a 512x512 texture.
        return new class_344(field_22789 / 2 - width / 2, field_22790 - 40, width, 24, 0, 0, hoveredVOffset, ENTERQUEUE_TEXTURE, 512, 512, button -> {
            // A press enters the queue only when idle. The queue gets a clone of modesSelected, so
            // later card toggles do not change what was sent. A press while cancelling does
            // nothing, and a press in any state other than idle, cancelling or queued is only
            // logged.
            if(com.lanlelio.O.GameState.isIdle()) {
                LanleLioClient.enterQueue(modesSelected.clone());
            } else if(!com.lanlelio.O.GameState.isCancellingQueue()){
                if(com.lanlelio.O.GameState.isInQueue()) {
                    LanleLioClient.leaveQueueEarly();
                } else {
                    LanleLio.LOGGER.error("Could not resolve exit queue button, showing \"Not Yet\", gamestate: {}", LanleLio.gameState);
                }
            }
        }){
            public boolean method_25367() {
                // True only when hovered and the state lets a press do something: idle, or able to
                // leave the queue.
                return method_49606() && (com.lanlelio.O.GameState.isIdle() || com.lanlelio.O.GameState.canLeaveQueue());
            }

            @Override
            public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
                // Cancelling is checked before in-queue, so a queue being cancelled reads "Exiting
                // Queue". Any state that is none of the three reads "Not Yet".
                class_2561 text = com.lanlelio.O.GameState.isIdle() ? class_2561.method_30163("Enter Queue") : com.lanlelio.O.GameState.isCancellingQueue() ? class_2561.method_30163("Exiting Queue").method_27661().method_27692(class_124.field_1056) : com.lanlelio.O.GameState.isInQueue() ? class_2561.method_30163("Exit Queue") : class_2561.method_30163("Not Yet").method_27661().method_27692(class_124.field_1056);
                super.method_48579(context, mouseX, mouseY, delta);
                // The label is drawn after the button texture, centered on the button, 4 pixels
                // above its vertical middle.
                context.method_27534(field_22793, text, this.method_46426() + field_22758 / 2, this.method_46427() + field_22759 / 2 - 4, 0xFFFFFFFF);
            }
        };
    }

    /**
     * Public entry point for adding widgets through the protected method_37063, with the same type
     * bounds that method needs.
     */
    public <T extends class_364 & class_4068 & class_6379> void addToSelf(T modeButton){
        method_37063(modeButton);
    }

    @Override
    public void method_25419() {
        // Without a parent, a new LobbyScreen is opened, so Back never leaves the screen stack
        // empty.
        if(this.parent != null)
            field_22787.method_1507(parent);
        else
            field_22787.method_1507(new LobbyScreen());
    }

    @Override
    public void method_25432(){
        // Saves every card's state into the static array before the widgets go away, so the next
        // instance restores it.
        modeButtonList.forEach(modeButton -> modesSelected[modeButton.getMatchMode().ordinal()] = modeButton.isModeSelected());
        initialized = false;
        // Recomputes the scale from the configured option, undoing any minimum forced in
        // method_48640.
        int guiScale = field_22787.method_22683().method_4476(field_22787.field_1690.method_42474().method_41753(), field_22787.method_1573());
        field_22787.method_22683().method_15997(guiScale);
    }

    @Override
    protected void method_48640() {
        // A set scale below 3 is raised to the minimum (0 is automatic and left to the game), and
        // width and height are read again so buildScreen uses the forced size.
        int setScale = field_22787.field_1690.method_42474().method_41753();
        // Example: a configured scale of 2 is computed again with 3; 0 and any value of 3 or more
        // keep the current scale.
        if (setScale != 0 && setScale < minGuiSize) {
            int guiScale = class_310.method_1551().method_22683().method_4476(minGuiSize, class_310.method_1551().method_1573());
            field_22787.method_22683().method_15997(guiScale);
            field_22789 = field_22787.method_22683().method_4486();
            field_22790 = field_22787.method_22683().method_4502();
        }
        // Old widgets are cleared, and the old focus path is told it lost focus, before
        // buildScreen creates fresh widgets.
        this.method_37067();
        class_8016 mainFocused = this.method_48218();
        if (mainFocused != null) mainFocused.method_48195(false);
        buildScreen();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }
}
