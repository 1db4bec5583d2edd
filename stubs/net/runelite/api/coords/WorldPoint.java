// Stand-in for the host game client's world coordinates.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public record WorldPoint(int x, int y, int plane) implements Locatable
{
	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane)
	{
		return new WorldPoint(client.getBaseX() + sceneX, client.getBaseY() + sceneY, plane);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	// In tiles: the larger of the two axis distances; a point on another plane is far.
	@Override
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}
}
