/*
 * Shows a client-side leaderboard for one season at a time, with a season list on the right that
 * picks which DummyListData list the player list shows. On init it fills the dummy data if it is
 * empty, builds both lists and adds two buttons: one bound to the season list and one that goes
 * back to the parent screen. Each frame, render first calls updateSelectedSeasonEntry, which
 * parses the selected season entry's text as the season number and reloads the player list when it
 * changes. The player list reads that number back through getSeasonSelected and reports its scroll
 * fraction through updateScrollPercent.
 */
package com.lanlelio.L.I;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class LeaderboardScreen extends class_4667
{
	private final class_437 parentScreen;
	private PlayerList playerList;
	private FilterListWidget seasonList;
	/**
	 * Index into DummyListData.lists; it starts at 0 like previousSeason, so the first frame
	 * triggers no extra reload.
	 */
	private int selectedSeason = 0;
	/**
	 * Fraction from 0 to 1 written by PlayerList after each scroll; this class only stores it and
	 * returns it.
	 */
	private double scrollPercent = 0;
	private int listTop;
	private int seasonListWidth;
	private int rightX;
	private int previousSeason;

	public LeaderboardScreen(class_437 parent)
	{
		super(parent, class_310.method_1551().field_1690,
			class_2561.method_43470("Leaderboard"));
		this.parentScreen = parent;
	}

	@Override
	public void method_25426()
	{

		// The fake data is the leaderboard's only source; it is filled when the screen opens with none.
		if (DummyListData.lists.isEmpty())
			new DummyListData().populate();
		// listTop is passed to PlayerList as both its height and its top argument.
		listTop = 58;
		seasonListWidth = 75;
		// rightX sits 102 px in from the right edge; the season list, its button and the "Season
		// n" label all share it.
		rightX = this.field_22789 - 102;

		// The current seasonList field is passed in as the previous widget, so it is null on the
		// first init; the count of season lists goes with it.
		this.seasonList = new FilterListWidget(this.field_22787, this.rightX, this.seasonListWidth,
			80, 43, 80+43, 13, seasonList, DummyListData.lists.size(), this);
		seasonList.reloadFilters();

		// The player list spans x 20 to the screen width, from y 58 down to 48 px above the
		// bottom, with 17-px rows; passing the old list lets the constructor keep its player list
		// before reloadFilters rebuilds it from the selected season.
		playerList = new PlayerList(field_22787, 20, field_22789, listTop, listTop,
			this.field_22790 - 48, 17, this.playerList, this);
		playerList.reloadFilters();

		// seasonList goes where the back button below passes a lambda, so the season widget itself
		// handles this button's press.
		this.method_37063(class_4185
			.method_46430(
				class_5244.method_48320(),
				seasonList
			)
			.method_46433(rightX, 23)
			.method_46437(seasonListWidth, 20)
			.method_46435(Supplier::get)
			.method_46431());

		this.method_37063(class_4185.method_46430(class_5244.field_24334,
				button -> this.field_22787.method_1507(this.parentScreen))
			.method_46433(this.field_22789 / 2 - 75, this.field_22790 - 28)
			.method_46437(150, 20)
			.method_46435(Supplier::get)
			.method_46431());

		this.method_25429(seasonList);
		this.method_25429(this.playerList);

	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTicks)
	{

		// updateSelectedSeasonEntry runs before any list is drawn, so a season change reloads the
		// rows before this frame shows them.
		this.method_25434(graphics);
		updateSelectedSeasonEntry();

		class_327 textRenderer = class_310.method_1551().field_1772;

		// Header bar at x 20, y 44, as wide as the usable width w = screen width - 47 and 11 px
		// tall.
		graphics.method_49697(class_339.field_22757, 20, 44, field_22789-47, 11, 20,
			4, 200, 20, 0, 46);

		// One-pixel opaque black dividers at 9/20, 12/20, 15/20, 35/40 and 75/80 of w; with a
		// screen width of 447, w is 400 and they fall at x 200, 260, 320, 370 and 395.
		graphics.method_25294(20 + (this.field_22789-47) * 9 / 20, 45,
			21 + (this.field_22789-47) * 9 / 20, 55, -16777216);
		graphics.method_25294(20 + (this.field_22789-47) * 12 / 20, 45,
			21 + (this.field_22789-47) * 12 / 20, 55, -16777216);
		graphics.method_25294(20 + (this.field_22789-47) * 15 / 20, 45,
			21 + (this.field_22789-47) * 15 / 20, 55, -16777216);
		graphics.method_25294(20 + (this.field_22789-47) * 35 / 40, 45,
			21 + (this.field_22789-47) * 35 / 40, 55, -16777216);
		graphics.method_25294(20 + (this.field_22789-47) * 75 / 80, 45,
			21 + (this.field_22789-47) * 75 / 80, 55, -16777216);

		// Column titles use the same fractions of w as the values in PlayerEntry, with small pixel
		// offsets; with w 400, USERNAME starts at x 90 and ELO at 210 + 13 = 223.
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470("USERNAME")), (this.field_22789-47) * 9 / 40, 46,
			16777215, false);
		graphics.method_51430(textRenderer, class_2477.method_10517()
				.method_30934(class_2561.method_43470("ELO")), (this.field_22789-47) * 21 / 40+13, 46,
			16777215, false);
		graphics.method_51430(textRenderer, class_2477.method_10517()
				.method_30934(class_2561.method_43470("ELO PEAK")), (this.field_22789-47) * 27 / 40-2, 46,
			16777215, false);
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470("STREAK")), (this.field_22789-47) * 33 / 40-3, 46,
			16777215, false);
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470("W")), (this.field_22789-47) * 145 / 160+18, 46,
			16777215, false);
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470("L")), (this.field_22789-47) * 39 / 40+14, 46,
			16777215, false);
		// The lists are drawn after the header, and super is called last, so its drawing lands on
		// top of them.
		this.playerList.method_25394(graphics, mouseX, mouseY, partialTicks);
		this.seasonList.method_25394(graphics, mouseX, mouseY, partialTicks);
		// Centered at rightX + 38, about the middle of the 75-px season button.
		graphics.method_27534(this.field_22793, class_2561.method_43470("Season " + selectedSeason),
			this.rightX+38, 29, 16777215);
		super.method_25394(graphics, mouseX, mouseY, partialTicks);


	}

	@Override
	public boolean method_25401(double x, double y, double scroll)
	{
		// The season list gets the scroll only when it is under the pointer and active; otherwise
		// the player list gets it if it is under the pointer, and anywhere else nothing scrolls.
		if (seasonList.method_25405(x, y) && seasonList.isActive())
			return seasonList.method_25401(x, y, scroll);
		else if (playerList.method_25405(x, y))
			return playerList.method_25401(x, y, scroll);

		return false;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers)
	{


		return super.method_25404(keyCode, scanCode, modifiers);
	}

	public void updateSelectedSeasonEntry()
	{
		SeasonEntry selectedEntry = seasonList.getSelectedEntry();
		// A null selection keeps the last season. The entry text must parse as an integer or
		// parseInt throws, and it must index DummyListData.lists for the reload to work.
		if (selectedEntry != null)
			selectedSeason = Integer.parseInt(selectedEntry.getEntrySelection());

		if (selectedSeason != previousSeason)
		{
			previousSeason = selectedSeason;
			playerList.reloadFilters();
		}

	}

	public double getScrollPercent()
	{
		return scrollPercent;
	}

	public void updateScrollPercent(double scrollPercent)
	{
		this.scrollPercent = scrollPercent;
	}

	public int getSeasonSelected()
	{
		return selectedSeason;
	}

	@Override
	public boolean method_25406(double mouseX, double mouseY, int button)
	{
		// Returns true without calling super, so the default release handling is skipped.
		return true;
	}
}
