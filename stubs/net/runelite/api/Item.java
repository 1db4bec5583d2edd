// Stand-in for the host game client's items: one item is one inventory slot or one item in the bank.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

/**
 * This stub has no quantity, unlike RuneLite's Item, which has one.
 */
@Getter
public class Item
{
	private final int id;
	private final String name;
	private final String[] actions;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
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
