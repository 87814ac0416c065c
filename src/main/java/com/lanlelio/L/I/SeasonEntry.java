/*
 * One row of the season list, holding the text that LeaderboardScreen parses as the season number.
 * It draws that text, cut down to fit the row with "..." on the end when it is too wide. A click
 * selects the row in its FilterListWidget and logs the text.
 */
package com.lanlelio.L.I;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lanlelio.LanleLio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4280;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

@Environment(EnvType.CLIENT)
public class SeasonEntry extends class_4280.class_4281<SeasonEntry>
{
	protected final class_310 client;
	protected final String entry;
	protected final FilterListWidget seasonList;
	protected int listIndex;

	public SeasonEntry(String entry, FilterListWidget seasonList, int index)
	{
		this.entry = entry;
		this.seasonList = seasonList;
		this.listIndex = index;
		this.client = class_310.method_1551();
	}

	@Override
	public class_2561 method_37006()
	{
		return class_2561.method_43470(entry);
	}

	@Override
	public void method_25343(class_332 graphics, int index, int y, int x, int entryWidth,
		int entryHeight, int mouseX, int mouseY, boolean hovered, float partialTicks)
	{
		int x2 = x + getXOffset();
		// Width left for the text after the offset; getXOffset is 0 here, so it equals entryWidth.
		int entryWidth2 = entryWidth - getXOffset();
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		class_5250 mutableComponent = class_2561.method_43470(entry);
		class_5348 formattedCharSequence = mutableComponent;
		class_327 textRenderer = this.client.field_1772;
		// Text that is too wide is clipped to the row width minus the width of "..." and then the
		// dots are added; with a 75-px row and a 9-px ellipsis, the text is cut to 66 px.
		if (textRenderer.method_27525(mutableComponent) > entryWidth2)
		{
			class_5348 formattedCharSequence2 = class_5348.method_29430("...");
			formattedCharSequence = class_5348.method_29433(
					textRenderer.method_1714(mutableComponent, entryWidth2 -
						textRenderer.method_27525(formattedCharSequence2)), formattedCharSequence2);
		}

		graphics.method_51430(textRenderer,
			class_2477.method_10517().method_30934(formattedCharSequence), x2, y + 1, 16777215,
			false);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button)
	{
		// Selects first, then logs the text this row carries; returning true marks the click as
		// handled.
		seasonList.select(this);
		LanleLio.LOGGER.info(getEntrySelection());
		return true;
	}

	public int getXOffset()
	{
		return 0;
	}

	public String getEntrySelection()
	{
		return entry;
	}
}
