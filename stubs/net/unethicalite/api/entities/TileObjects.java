// Stand-in for the host game client's object queries, over the client's objects.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

public class TileObjects
{
	public static List<TileObject> getAll()
	{
		return List.copyOf(Client.current().getObjects());
	}

	// The matching object nearest to the local player, else null.
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	// The matching object nearest to the point, else null.
	public static TileObject getNearest(WorldPoint point, Predicate<TileObject> filter)
	{
		return getAll().stream().filter(filter).min(Comparator.comparingInt(o -> o.distanceTo(point))).orElse(null);
	}

	// The first matching object at the point, else null.
	public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter)
	{
		return getAll().stream().filter(o -> o.getWorldLocation().equals(point)).filter(filter).findFirst().orElse(null);
	}
}
