// Stand-in for the host game client's inventory: the client's inventory, 28 slots of one item each.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Client.current().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(withId(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static int getCount(int... ids)
	{
		return getAll(withId(ids)).size();
	}

	public static int getFreeSlots()
	{
		return 28 - Client.current().getInventory().size();
	}

	static Predicate<Item> withId(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}
}
