// Stand-in for the host game client: what has a place in the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other)
	{
		return distanceTo(other.getWorldLocation());
	}

	default int distanceTo(WorldPoint point)
	{
		return getWorldLocation().distanceTo(point);
	}
}
