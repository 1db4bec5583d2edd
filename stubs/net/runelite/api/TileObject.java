// Stand-in for the host game client's objects on a tile; the world's objects are the client's.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final String[] actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = actions;
	}

	// A blank or null action matches nothing.
	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String action)
	{
		Client.current().getInteractions().add(action + " " + name);
	}
}
