// Stand-in for the host game client's player queries.
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.Player;

public class Players
{
	public static Player getLocal()
	{
		return Client.current().getLocalPlayer();
	}
}
