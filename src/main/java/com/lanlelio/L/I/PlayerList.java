/*
 * A scrolling list of PlayerEntry rows for the season that LeaderboardScreen has selected.
 * reloadFilters rebuilds it: it clears the rows, copies that season's players from DummyListData,
 * sorts them by lowercase name, re-adds them and clamps the scroll. The list draws its own
 * selection box, maps pointer positions to rows in getEntryAtPos, and sends its scroll fraction to
 * the parent after each scroll. The selection is remembered as String.valueOf(player), which
 * method_25313 writes and method_25321 compares, so it can outlast the rows being cleared.
 */
package com.lanlelio.L.I;

import com.google.gson.annotations.SerializedName;
import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.L.LeaderboardPlayer;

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
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4280;
import net.minecraft.class_757;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class PlayerList extends class_4280<PlayerEntry>
{
	private final LeaderboardScreen parent;
	/**
	 * Null until the first refresh unless it is taken from a previous list.
	 */
	private List<LeaderboardPlayer> players = null;
	private String selectedPlayerKey = null;
	private boolean scrollbarClicked;

	public PlayerList(class_310 minecraft, int left, int right, int height, int top, int bottom, int itemHeight,
		PlayerList previousList, LeaderboardScreen parent)
	{

		// The width passed up is right - left; with left 20 and right equal to the screen width,
		// that is the screen width minus 20.
		super(minecraft, right - left, height, top, bottom, itemHeight);

		this.parent = parent;
		// The right edge becomes left + width - left, which is just the width. With left=20,
		// right=400 it is 380.
		this.field_19088 = left;
		this.field_19087 = this.field_19088 + this.field_22742 - left;
		if (previousList != null)
			players = previousList.players;
		this.method_31323(false);
	}

	@Override
	public void method_25307(double amount)
	{
		super.method_25307(amount);

		// Max scroll = content height - (bottom - top - 4). For example, content 300 with top 58
		// and bottom 252 gives a max of 110, so a scroll of 55 reports 0.5; a max of 0 or less
		// reports 0 and avoids dividing by zero.
		if (Math.max(0, method_25317() - (field_19086 - field_19085 - 4)) <= 0)
			parent.updateScrollPercent(0);
		else
			parent.updateScrollPercent(method_25341() / Math.max(0, method_25317() - (field_19086 - field_19085 - 4)));

	}

	public boolean method_25370()
	{
		// The list counts as focused only while the parent screen's focused child is this list.
		return parent.method_25399() == this;
	}

	public void select(PlayerEntry entry)
	{
		method_25313(entry);
		if (entry != null)
		{
			LeaderboardPlayer itemInfo = entry.getPlayer();
			field_22740.method_44713().method_19788(class_2561.method_43469("narrator.select",
				itemInfo.getName()).getString());
		}
	}

	@Override
	public void method_25313(PlayerEntry entry)
	{
		super.method_25313(entry);
		// The key relies on LeaderboardPlayer's string form telling players apart.
		selectedPlayerKey = String.valueOf(entry.getPlayer());
	}

	@Override
	protected boolean method_25332(int index)
	{
		// Players are compared with equals rather than by entry identity, so the highlight follows
		// the player across rebuilt entries.
		PlayerEntry selectedEntry = method_25334();
		return selectedEntry != null && selectedEntry.getPlayer().equals
			(method_25326(index).getPlayer());
	}

	@Override
	public int method_25321(PlayerEntry entry)
	{
		int index = super.method_25321(entry);
		// Adding an entry whose key matches the stored one selects it again, so a selected player
		// stays selected after a reload if they are still listed.
		if (String.valueOf(entry.getPlayer()).equals(selectedPlayerKey))
			method_25313(entry);
		return index;
	}

	@Override
	protected boolean method_25330(PlayerEntry entry)
	{
		return super.method_25330(entry);
	}

	@Override
	protected PlayerEntry method_25338(int index)
	{
		return super.method_25338(index);
	}

	private void refreshEntries(boolean refresh)
	{
		// All rows are cleared first; reloadFilters passes true, so the season's list is always
		// read again.
		method_25339();
		if (players == null || refresh)
		{
			players = new ArrayList<>();
			// Throws if the season number is not a valid index into DummyListData.lists.
			players.addAll(DummyListData.lists.get(parent.getSeasonSelected()));
			// Name order ignores case: "alice", "Bob", "carol".
			players.sort(PlayerList.SortOrder.ASCENDING.getComparator());
		}
		for (LeaderboardPlayer itemInfo : players)
			method_25321(new PlayerEntry(itemInfo, this));
		// Falls back to the first row when nothing is selected, keeping the key of the player
		// chosen, so that player is selected again when a later reload lists them.
		if (method_25334() == null && !method_25396().isEmpty() && method_25326(0) != null)
			super.method_25313(method_25326(0));
		// Scroll is clamped when the new content is shorter; for example, a scroll of 110 with a
		// new max of 30 becomes 30.
		if (method_25341() > Math.max(0, method_25317() - (field_19086 - field_19085 - 4)))
			method_25307(Math.max(0, method_25317() - (field_19086 - field_19085 - 4)));

	}

	protected void method_25311(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks)
	{
		int entryCount = method_25340();
		class_289 tesselator = class_289.method_1348();
		class_287 bufferBuilder = tesselator.method_1349();

		for (int index = 0; index < entryCount; ++index)
		{
			// Rows are drawn 2 px below their slot top, and entryHeight is item height - 2, which
			// is 15 for 17-px rows.
			int rowY = method_25337(index) + 2;
			// Rows that end above the top or start below the bottom are skipped.
			if (method_25337(index) + this.field_22741 < this.field_19085 || rowY >
				this.field_19086)
				continue;
			int entryHeight = this.field_22741 - 2;
			PlayerEntry entry = this.method_25326(index);
			int rowWidth = this.method_25322();
			if (method_25332(index))
			{
				// The selection box runs from 2 px left of the row to 18 px short of its right
				// end, shifted left edge by the entry's x offset.
				int rowLeft = this.method_25342() - 2 + entry.getXOffset();
				int rowRight = this.method_25342() + rowWidth + 2 - 20;
				// White border while the list is focused, grey otherwise.
				float borderGray = method_25370() ? 1.0f : 0.5f;
				// Draw outer border (filled rectangle)
				RenderSystem.setShader(class_757::method_34539);
				RenderSystem.setShaderColor(borderGray, borderGray, borderGray, 1.0f);
				Matrix4f matrix = guiGraphics.method_51448().method_23760().method_23761();
				// An outer quad is drawn, then a black quad inset by 1 px, which leaves a 1-px
				// border.
				bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
				bufferBuilder.method_22918(matrix, rowLeft, rowY + entryHeight + 2, 0.0f).method_1344();
				bufferBuilder.method_22918(matrix, rowRight, rowY + entryHeight + 2, 0.0f).method_1344();
				bufferBuilder.method_22918(matrix, rowRight, rowY - 2, 0.0f).method_1344();
				bufferBuilder.method_22918(matrix, rowLeft, rowY - 2, 0.0f).method_1344();
				tesselator.method_1350();
				// Draw inner border (black fill)
				RenderSystem.setShader(class_757::method_34539);
				RenderSystem.setShaderColor(0, 0, 0, 1.0f);
				bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1592);
				bufferBuilder.method_22918(matrix, rowLeft + 1, rowY + entryHeight + 1, 0.0f).method_1344();
				bufferBuilder.method_22918(matrix, rowRight - 1, rowY + entryHeight + 1, 0.0f).method_1344();
				bufferBuilder.method_22918(matrix, rowRight - 1, rowY - 1, 0.0f).method_1344();
				bufferBuilder.method_22918(matrix, rowLeft + 1, rowY - 1, 0.0f).method_1344();
				tesselator.method_1350();
			}
			// hovered is true only when the pointer is inside the list and getEntryAtPos returns
			// this very entry.
			entry.method_25343(guiGraphics, index, rowY, this.method_25342(), rowWidth, entryHeight,
				mouseX, mouseY,
				this.method_25405(mouseX, mouseY) && Objects.equals(this.getEntryAtPos
						(mouseX, mouseY),
					entry), partialTicks);
		}
	}

	@Override
	public void method_25328(PlayerEntry entry)
	{
		super.method_25328(entry);
	}

	@Override
	protected void method_25318(double x, double y, int button)
	{
		super.method_25318(x, y, button);
		// A scrollbar click is a left click within the 6 px starting at method_25329.
		this.scrollbarClicked = button == 0 && x >= this.method_25329() && x <
			this.method_25329() + 6;

	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button)
	{
		// Runs before the bounds check, so scrollbarClicked is updated even for clicks outside the
		// list.
		this.method_25318(mouseX, mouseY, button);

		if (!this.method_25405(mouseX, mouseY))
			return false;

		PlayerEntry playerEntry = this.getEntryAtPos(mouseX, mouseY);
		if (playerEntry != null)
		{
			if (playerEntry.method_25402(mouseX, mouseY, button))
			{
				// Focus the clicked entry
				this.method_25395(playerEntry);
				this.method_25398(true);
				return true;
			}
		}
		else if (button == 0)
		{
			// A left click on empty space passes method_25310 coordinates relative to the centered
			// row start and to the content top, counting scroll and minus 4.
			this.method_25310((int)(mouseX - (this.field_19088 + this.field_22742 / 2 -
				this.method_25322() / 2)), (int)(mouseY - this.field_19085) + (int)
				this.method_25341() - 4);
			return true;
		}
		return this.scrollbarClicked;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers)
	{
		// Up and down arrow keys move the selection; other keys go to the selected entry
		if (keyCode == 265 || keyCode == 264)
		{
			return super.method_25404(keyCode, scanCode, modifiers);
		}
		else
		{
			// Other keys go to the selected entry, or return false when nothing is selected.
			return this.method_25334() != null ?
				this.method_25334().method_25404(keyCode, scanCode, modifiers) : false;
		}
	}

	@Nullable
	public final PlayerEntry getEntryAtPos(double mouseX, double mouseY)
	{
		// contentY is a vertical offset into the content. With row height 17, an offset of 40 gives
		// slot 2.
		int contentY = class_3532.method_15357(mouseY - this.field_19085) - this.field_22748 +
			(int)this.method_25341() - 4;
		int slotIndex = contentY / this.field_22741;
		// contentY >= 0 is needed because integer division rounds toward zero: a contentY of -5
		// with 17-px rows gives slot 0, so without the check a point just above the first row
		// would hit it.
		return mouseX < this.method_25329() && mouseX >= this.method_25342() &&
			mouseX <= this.method_25342() + this.method_25322() && slotIndex >= 0 && contentY >= 0 &&
			slotIndex < this.method_25340() ? this.method_25396().get(slotIndex) : null;
	}

	@Override
	protected int method_25329()
	{
		// The scrollbar sits 6 px in from the width; with a width of 380 it starts at 374.
		return this.field_22742 - 6;
	}

	@Override
	public int method_25322()
	{
		// Rows lose 18 px when the content can scroll and 12 px otherwise; a width of 380 gives
		// 362 or 368.
		return this.field_22742 - (Math.max(0, method_25317() - (field_19086 - field_19085 - 4)) > 0 ? 18 : 12);
	}

	public int method_25342()
	{
		return field_19088 + 6;
	}

	public int getWidth()
	{
		return field_22742;
	}

	public int getTop()
	{
		return field_19085;
	}

	public LeaderboardScreen getParent()
	{
		return parent;
	}

	@Override
	protected int method_25317()
	{
		// Adds 4 px to the content height, and the max-scroll sums above and in refreshEntries use
		// this value.
		return super.method_25317() + 4;
	}

	public void reloadFilters()
	{
		refreshEntries(true);
	}

	@Environment(EnvType.CLIENT)
	public enum SortOrder
	{
		@SerializedName("ascending")
		ASCENDING(Comparator.comparing(
			itemInfo -> itemInfo.getName().toLowerCase(Locale.ROOT)));

		Comparator<LeaderboardPlayer> comparator;

		SortOrder(Comparator<LeaderboardPlayer> comparator)
		{
			this.comparator = comparator;
		}

		public Comparator<LeaderboardPlayer> getComparator()
		{
			return comparator;
		}
	}

	public static List<class_2960> getRanks()
	{
		// An immutable list of three rank icons in tier order.
		return List.of(
			com.lanlelio.F.RankTiers.RANK1_ICON,
			com.lanlelio.F.RankTiers.RANK2_ICON,
			com.lanlelio.F.RankTiers.RANK3_ICON
		);
	}

	public int getBottom()
	{
		return field_19086;
	}

	public int getLeft()
	{
		return field_19088;
	}

	public int getRight()
	{
		return field_19087;
	}

	@Nullable
	public class_364 method_25399()
	{
		return super.method_25336();
	}
}
