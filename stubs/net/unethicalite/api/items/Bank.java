// Stand-in for the host game client's bank: the client's bank items; withdrawing and depositing move items
// between the bank and the inventory.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;

public class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	// The inventory as the open bank shows it.
	public static class Inventory
	{
		public static Item getFirst(Predicate<Item> filter)
		{
			return net.unethicalite.api.items.Inventory.getFirst(filter);
		}
	}

	public static boolean isOpen()
	{
		return Client.current().isBankOpen();
	}

	public static boolean open()
	{
		Client.current().setBankOpen(true);
		return true;
	}

	public static void close()
	{
		Client.current().setBankOpen(false);
	}

	public static boolean contains(int id)
	{
		return getCount(true, id) > 0;
	}

	public static int getCount(boolean stacks, int id)
	{
		return (int) Client.current().getBank().stream().filter(item -> item.getId() == id).count();
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(net.unethicalite.api.items.Inventory.withId(id), amount, mode);
	}

	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		move(Client.current().getBank(), Client.current().getInventory(), filter, amount);
	}

	public static void depositAll(int id)
	{
		move(Client.current().getInventory(), Client.current().getBank(), net.unethicalite.api.items.Inventory.withId(id), Integer.MAX_VALUE);
	}

	private static void move(List<Item> from, List<Item> to, Predicate<Item> filter, int amount)
	{
		List<Item> moved = from.stream().filter(filter).limit(amount).collect(Collectors.toList());
		from.removeAll(moved);
		to.addAll(moved);
	}
}
