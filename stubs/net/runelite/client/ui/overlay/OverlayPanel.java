// Stand-in for the host game client's panel overlay.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();
	@Setter
	private OverlayPosition position;

	// Draws the panel, then clears its children: the overlay adds them anew on each frame.
	public Dimension render(Graphics2D graphics)
	{
		Dimension size = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return size;
	}
}
