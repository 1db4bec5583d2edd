// Stand-in for the host game client's non-player characters.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class NPC implements Locatable
{
	private final String name;
	private final WorldPoint worldLocation;
	@Setter
	private int animation = -1;

	public NPC(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	/**
	 * Unlike the real client, it clicks nothing and only records the text.
	 */
	public void interact(String action)
	{
		Client.current().getInteractions().add(action + " " + name);
	}
}
