// Stand-in for the host game client's panel: a title or a line a row; a null text draws nothing.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PanelComponent
{
	@Getter
	private final List<Object> children = new ArrayList<>();
	@Setter
	private Dimension preferredSize = new Dimension(129, 0);
	// the texts drawn by the last render, in order
	@Getter
	private final List<String> drawn = new ArrayList<>();

	public Dimension render(Graphics2D graphics)
	{
		drawn.clear();
		FontMetrics metrics = graphics.getFontMetrics();
		int width = preferredSize.width;
		Dimension size = new Dimension(width, Math.max(preferredSize.height, children.size() * metrics.getHeight() + 8));
		graphics.setColor(new Color(70, 61, 50, 156));
		graphics.fillRect(0, 0, size.width, size.height);

		int y = 4 + metrics.getAscent();
		for (Object child : children)
		{
			if (child instanceof TitleComponent)
			{
				TitleComponent title = (TitleComponent) child;
				draw(graphics, title.getText(), title.getColor(), (width - width(metrics, title.getText())) / 2, y);
			}
			else
			{
				LineComponent line = (LineComponent) child;
				draw(graphics, line.getLeft(), Color.WHITE, 4, y);
				draw(graphics, line.getRight(), Color.WHITE, width - 4 - width(metrics, line.getRight()), y);
			}
			y += metrics.getHeight();
		}
		return size;
	}

	private static int width(FontMetrics metrics, String text)
	{
		return text == null ? 0 : metrics.stringWidth(text);
	}

	private void draw(Graphics2D graphics, String text, Color color, int x, int y)
	{
		if (text == null)
		{
			return;
		}
		graphics.setColor(color);
		graphics.drawString(text, x, y);
		drawn.add(text);
	}
}
