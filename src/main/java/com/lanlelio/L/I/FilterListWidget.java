/*
 * A list of string items, drawn as SeasonEntry rows, that a LeaderboardScreen can show and hide
 * like a drop-down. It stays hidden and ignores clicks until toggleActive, called from onPress,
 * makes it active. Clicking outside it or choosing an entry hides it again. refreshEntries sorts a
 * copy of the items case-insensitively and re-adds one entry per item, and method_25321 restores
 * the earlier selection by matching entry text against selectedKey. Scrolling reports the position
 * as a fraction through parent.updateScrollPercent.
 */
package com.lanlelio.L.I;

import com.google.gson.annotations.SerializedName;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_757;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class FilterListWidget extends class_4280<SeasonEntry> implements class_4185.class_4241 {
    private final LeaderboardScreen parent;

    private boolean active = false;

    /**
     * Rebuilt from items by refreshEntries when null or when sorting is requested; both
     * constructors take the original widget's list, so a recreated widget keeps its order until
     * then.
     */
    private List<String> sortedItems = null;
    private List<String> items;

    /**
     * Text of the last selected entry, kept while rows are cleared and re-added so the matching
     * row can be selected again.
     */
    private String selectedKey;

    /**
     * True only after a left-button (0) press within the 6-pixel strip that starts at
     * method_25329.
     */
    private boolean draggingScrollbar;

    private SeasonEntry selectedEntry;

    public FilterListWidget(class_310 client, int x, int width, int height, int top, int bottom, int itemHeight, FilterListWidget original, List<String> items, LeaderboardScreen parent) {
        super(client, width, height, top, bottom, itemHeight);
        this.parent = parent;
        this.items = items;
        this.method_25333(x);
        if (original != null) {
            this.sortedItems = original.sortedItems;
        }

        method_31323(false);
    }

    public FilterListWidget(class_310 client, int x, int width, int height, int top, int bottom, int itemHeight, FilterListWidget original, int totalItems, LeaderboardScreen parent) {
        super(client, width, height, top, bottom, itemHeight);
        this.parent = parent;
        if (original != null) {
            this.sortedItems = original.sortedItems;
        }

        this.method_25333(x);

        this.items = new ArrayList<>();
        // Example: totalItems 3 gives the items "0", "1" and "2".
        for (int i = 0; i < totalItems; i++) {
            this.items.add(String.valueOf(i));
        }

        method_31323(false);
    }

    @Override
    public void onPress(class_4185 buttonWidget) {
        toggleActive();
    }

    @Override
    public void method_25307(double amount) {
        super.method_25307(amount);
        // Max scroll is the content height less the view height minus 4. When it is 0, the
        // fraction 0 is reported, which also avoids dividing by zero. Example: content 200, top 50
        // and bottom 150 give 200 - 96 = 104, so a scroll of 52 reports 0.5.
        if (Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4)) <= 0) {
            this.parent.updateScrollPercent(0);
        } else {
            this.parent.updateScrollPercent(this.method_25341() / Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4)));
        }
    }

    public boolean method_25370() {
        // Focus is decided by the parent's focused child, not by state in this widget.
        return this.parent.method_25399() == this;
    }

    public void select(SeasonEntry entry) {
        this.method_25313(entry);
        if (entry != null) {
            // Narration reads out the chosen entry's text; a null entry clears the selection with
            // no narration.
            String name = entry.getEntrySelection();
            this.field_22740.method_44713().method_37015(class_2561.method_43469("narrator.select", new Object[]{name}));
        }
    }

    @Override
    public void method_25313(SeasonEntry entry) {
        super.method_25313(entry);
        // The key is the season text, which method_25321 matches against re-added entries.
        this.selectedKey = entry == null ? null : entry.getEntrySelection();
        setSelectedEntry(this.method_25334());
    }

    protected boolean method_25332(int idx) {
        SeasonEntry selected = this.method_25334();
        // Compares by text, so another entry object with the same text also counts as selected.
        return selected != null && selected.getEntrySelection().equals(this.method_25326(idx).getEntrySelection());
    }

    @Override
    public int method_25321(SeasonEntry entry) {
        int index = super.method_25321(entry);
        // When refreshEntries re-adds rows, the one whose text equals selectedKey becomes selected
        // again; the returned index is super's.
        if (entry.getEntrySelection().equals(selectedKey)) {
            this.method_25313(entry);
        }

        return index;
    }

    @Override
    protected boolean method_25330(SeasonEntry entry) {
        return super.method_25330(entry);
    }

    @Override
    protected SeasonEntry method_25338(int idx) {
        return super.method_25338(idx);
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        if (!this.active) {
            return;
        }
        super.method_25394(drawContext, mouseX, mouseY, delta);
        // After the rows, an outline is drawn around the widget's full bounds.
        drawContext.method_49601(this.field_19088, this.field_19085, this.field_22742, this.field_22743, -1);
    }

    private void refreshEntries(boolean sort) {
        // Order matters: old rows are cleared and re-added from sortedItems with their positions.
        // Row 0 is chosen only if no earlier selection was restored. The scroll is clamped last
        // because the row count may have shrunk.
        this.method_25339();
        if ((this.sortedItems == null || sort)) {
            this.sortedItems = new ArrayList<>();
            this.sortedItems.addAll(this.items);
            // The comparator lowercases and compares strings, so numeric items sort as text: with
            // 12 items the order is "0", "1", "10", "11", "2" and so on.
            this.sortedItems.sort(FilterListWidget.SortOrder.ASCENDING.getComparator());
        }

        for (int i = 0; i < this.sortedItems.size(); ++i) {
            this.method_25321(new SeasonEntry(sortedItems.get(i), this, i));
        }

        if (this.method_25334() == null && !this.method_25396().isEmpty() && this.method_25326(0) != null) {
            this.method_25313(this.method_25326(0));
        }

        if (this.method_25341() > Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4))) {
            this.method_25307(Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4)));
        }
    }

    protected void method_25311(class_332 drawContext, int mouseX, int mouseY, float delta) {
        if (!this.active) {
            return;
        }
        int entryCount = this.method_25340();
        class_289 tessellator = class_289.method_1348();
        class_287 bufferBuilder = tessellator.method_1349();

        for(int index = 0; index < entryCount; ++index) {
            int rowY = this.method_25337(index) + 2;
            // Only rows overlapping the span from top to bottom are drawn; each row starts 2
            // pixels below method_25337 and is field_22741 - 2 high.
            if (this.method_25337(index) + this.field_22741 >= this.field_19085 && rowY <= this.field_19086) {
                int entryHeight = this.field_22741 - 2;
                SeasonEntry entry = this.method_25326(index);
                int rowWidth = this.method_25322();
                // The selected row gets two quads. The outer one is full gray when the list is
                // focused and half gray otherwise; then a black one inset by 1 pixel leaves a
                // 1-pixel border. method_1350 draws each quad before the next starts.
                if (this.method_25332(index)) {
                    // entry.getXOffset() shifts only the left edge of the highlight.
                    int rowLeft = this.method_25342() - 2 + entry.getXOffset();
                    int rowRight = this.method_25342() + rowWidth + 2;
                    float borderGray = this.method_25370() ? 1.0F : 0.5F;
                    RenderSystem.setShader(class_757::method_34539);
                    RenderSystem.setShaderColor(borderGray, borderGray, borderGray, 1.0F);
                    Matrix4f matrix4f = drawContext.method_51448().method_23760().method_23761();
                    bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
                    bufferBuilder.method_22918(matrix4f, rowLeft, rowY + entryHeight + 2, 0.0F).method_1344();
                    bufferBuilder.method_22918(matrix4f, rowRight, rowY + entryHeight + 2, 0.0F).method_1344();
                    bufferBuilder.method_22918(matrix4f, rowRight, rowY - 2, 0.0F).method_1344();
                    bufferBuilder.method_22918(matrix4f, rowLeft, rowY - 2, 0.0F).method_1344();
                    tessellator.method_1350();
                    RenderSystem.setShader(class_757::method_34539);
                    RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 1.0F);
                    bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
                    bufferBuilder.method_22918(matrix4f, rowLeft + 1, rowY + entryHeight + 1, 0.0F).method_1344();
                    bufferBuilder.method_22918(matrix4f, rowRight - 1, rowY + entryHeight + 1, 0.0F).method_1344();
                    bufferBuilder.method_22918(matrix4f, rowRight - 1, rowY - 1, 0.0F).method_1344();
                    bufferBuilder.method_22918(matrix4f, rowLeft + 1, rowY - 1, 0.0F).method_1344();
                    tessellator.method_1350();
                }

                // The hover flag is true only when the mouse is over the list and getEntryAtPos
                // finds this same entry.
                entry.method_25343(drawContext, index, rowY, this.method_25342(), rowWidth, entryHeight, mouseX, mouseY, this.method_25405(mouseX, mouseY) && Objects.equals(this.getEntryAtPos(mouseX, mouseY), entry), delta);
            }
        }

    }

    @Override
    public void method_25328(SeasonEntry entry) {
        super.method_25328(entry);
    }

    @Override
    protected void method_25318(double mouseX, double mouseY, int button) {
        super.method_25318(mouseX, mouseY, button);
        this.draggingScrollbar = button == 0 && mouseX >= this.method_25329() && mouseX < this.method_25329() + 6;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        //is activated
        if(!this.active) {
            return false;
        }

        // Runs before the bounds check, so draggingScrollbar is updated for every click while
        // active, even one outside the list.
        this.method_25318(mouseX, mouseY, button);

        // A click outside closes the list and is not consumed.
        if(!this.method_25405(mouseX, mouseY)) {
            this.active = false;
            return false;
        }

        SeasonEntry entry = this.getEntryAtPos(mouseX, mouseY);

        if(entry != null) {
            // An entry that accepts the click becomes focused, method_25398 is set to true and the
            // list closes.
            if(entry.method_25402(mouseX, mouseY, button)) {
                this.method_25395(entry);
                this.method_25398(true);
                this.active = false;
                return true;
            }
        }
        // Clicked inside the list but not on an entry
        else if(button == 0) {
            // Offsets are measured from the left edge of the centred row area and from the content
            // top including scroll, with the same 4-pixel shift as getEntryAtPos.
            this.method_25310(
                    (int)(mouseX - (this.field_19088 + this.field_22742 / 2 - this.method_25322() / 2)),
                    (int)(mouseY - this.field_19085) + (int)this.method_25341() - 4
            );
            return true;
        }

        // A declined entry click, or a non-left click on empty space, is consumed only while
        // dragging the scrollbar.
        return this.draggingScrollbar;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // These two key codes keep the list's own handling; any other key goes to the selected
        // entry, and is not handled when nothing is selected.
        if (keyCode == 265 || keyCode == 264) {
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        if(this.method_25334() != null) {
            return this.method_25334().method_25404(keyCode, scanCode, modifiers);
        }

        return false;
    }

    public final SeasonEntry getEntryAtPos(double x, double y) {
        // Example: top 40, header 0, scroll 30, item height 20, y 100 gives
        // contentY = 60 + 30 - 4 = 86, so row 4.
        int contentY = class_3532.method_15357(y - this.field_19085) - this.field_22748 + (int)this.method_25341() - 4;
        int slotIndex = contentY / this.field_22741;
        // contentY >= 0 is checked separately because integer division maps small negative values
        // to row 0; x must also lie within the row area and left of the scrollbar.
        return x < this.method_25329() && x >= this.method_25342() && x <= this.method_25342() + this.method_25322() && slotIndex >= 0 && contentY >= 0 && slotIndex < this.method_25340() ? this.method_25396().get(slotIndex) : null;
    }

    @Override
    protected int method_25329() {
        // The scrollbar sits 6 pixels inside the right edge.
        return this.field_19087 - 6;
    }

    @Override
    public int method_25322() {
        // Rows lose 18 pixels of width when the list can scroll and 12 otherwise, so a 120-wide
        // list gives 102 or 108.
        return this.field_22742 - ((Math.max(0, method_25317() - (this.field_19086 - this.field_19085 - 4))) > 0 ? 18 : 12);
    }

    public int method_25342() {
        // Rows start 6 pixels right of the left edge.
        return this.field_19088 + 6;
    }

    public int getWidth() {
        return this.field_22742;
    }

    public int getTop() {
        return this.field_19085;
    }

    public LeaderboardScreen getParent() {
        return this.parent;
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    @Override
    protected int method_25317() {
        // The extra 4 pixels of content height raise every max-scroll value computed from it.
        return super.method_25317() + 4;
    }

    public void reloadFilters() {
        this.refreshEntries(true);
    }

    public boolean isActive() {
        return this.active;
    }

    public void toggleActive() {
        this.active = !this.active;
    }

    @Environment(EnvType.CLIENT)
    public static enum SortOrder {
        @SerializedName("ascending")
        ASCENDING(Comparator.comparing((s) -> s.toLowerCase(Locale.ROOT)));

        Comparator<String> comparator;

        SortOrder(Comparator<String> comparator) {
            this.comparator = comparator;
        }

        public Comparator<String> getComparator() {
            return this.comparator;
        }
    }

    private void setSelectedEntry(SeasonEntry e){
        this.selectedEntry = e;
    }

    public SeasonEntry getSelectedEntry() {
        return this.selectedEntry;
    }
    
    public int getBottom(){
        return this.field_19086;
    }
    
    public int getLeft(){
        return this.field_19088;
    }
    
    public int getRight(){
        return this.field_19087;
    }
}
