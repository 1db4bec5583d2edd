// Stand-in for the host game client's players; the host (here the example) moves them.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
@AllArgsConstructor
public class Player implements Locatable
{
	private WorldPoint worldLocation;
}
