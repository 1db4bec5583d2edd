// Stand-in for the host game client's varbit reads: the client's varbits.
package net.unethicalite.api.game;

import net.runelite.api.Client;

public class Vars
{
	public static int getBit(int varbit)
	{
		return Client.current().getVarbitValue(varbit);
	}
}
