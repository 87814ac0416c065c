/*
 * One leaderboard row for a LeaderboardPlayer. It draws a rank icon, the row's position starting
 * at 1, and the name, ELO, peak ELO, streak, wins and losses. The columns are placed from the
 * parent screen's width so they line up with the header LeaderboardScreen draws, and losses are
 * games played minus wins. A click hands the row to its PlayerList to select.
 */
package com.lanlelio.L.I;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.L.LeaderboardPlayer;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4280;

@Environment(EnvType.CLIENT)
public class PlayerEntry extends class_4280.class_4281<PlayerEntry>
{
	protected final class_310 client;
	public final LeaderboardPlayer player;
	public static final String MOD_ID = "potions";
	protected final PlayerList list;
	protected class_2960 iconLocation = new class_2960(MOD_ID, "textures/unknown_icon.png");
	/**
	 * Loaded once when the class loads: the three icons from PlayerList.getRanks, in order.
	 */
	protected static List<class_2960> ranks = PlayerList.getRanks();
	/**
	 * Used both as the drawn size and as the texture size, so the icon is not scaled, and 15 px
	 * fits the 17-px rows.
	 */
	protected static final int ICON_SIZE = 15;

	public PlayerEntry(LeaderboardPlayer player, PlayerList playerList)
	{
		this.player = player;
		this.list = playerList;
		this.client = class_310.method_1551();
	}

	public class_2561 method_37006()
	{
		return class_2561.method_43470(player.getName());
	}

	@Override
	public void method_25343(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float partialTicks)
	{
		// Only the icon and the index are shifted by getXOffset; the data columns are placed from
		// the screen width.
		int x2 = x + getXOffset();
		int screenWidth = list.getParent().field_22789;
		class_327 textRenderer = this.client.field_1772;

		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.enableBlend();
		// The icon comes from RankTiers.iconForSr for the player's rank and is drawn at x2 + 22,
		// which leaves room on its left for the position number.
		graphics.method_25290(com.lanlelio.F.RankTiers.iconForSr(player.getRank()), x2 + ICON_SIZE + 7, y, 0
			, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
		RenderSystem.disableBlend();

		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.enableBlend();
		// index + 1 makes the first row show 1; the index is the position in the name-sorted list,
		// not a ranking by ELO.
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470(String.valueOf(index + 1))), x2 + 3, y + 4,
			16777215, false);
		RenderSystem.disableBlend();

		// Name
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470(player.getName())), (screenWidth-47) * 9 / 40, y + 4, 16777215, false);

		// ELO
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470(String.valueOf(player.getElo()))), (screenWidth-47) * 21 / 40+10, y + 4, 16777215, false);

		// PEAK ELO
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470(String.valueOf(player.getPeakElo()))), (screenWidth-47) * 27 / 40+7, y + 4, 16777215, false);

		// STREAK
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470(String.valueOf(player.getStreak()))), (screenWidth-47) * 33 / 40+10, y + 4, 16777215, false);

		// W
		graphics.method_51430(textRenderer, class_2477.method_10517()
			.method_30934(class_2561.method_43470(String.valueOf(player.getWins()))), (screenWidth-47) * 37 / 40+5, y + 4, 16777215, false);

		// L
		graphics.method_51430(textRenderer, class_2477.method_10517()
				.method_30934(class_2561.method_43470(String.valueOf(player.getGamesPlayed()-player.getWins()))), (screenWidth-47) * 39 /
					40+9, y + 4, 16777215,
			false);

	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button)
	{
		// select sets the selection and narrates the name; returning true lets
		// PlayerList.method_25402 focus this entry.
		list.select(this);

		return true;
	}

	public LeaderboardPlayer getPlayer()
	{
		return player;
	}

	public int getXOffset()
	{
		return 0;
	}

}
