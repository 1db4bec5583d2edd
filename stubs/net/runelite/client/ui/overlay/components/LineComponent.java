// Stand-in for the host game client's panel line: a left and a right text.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class LineComponent
{
	String left;
	String right;
}
