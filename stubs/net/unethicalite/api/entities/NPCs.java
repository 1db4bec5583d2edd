// Stand-in for the host game client's NPC queries, over the client's NPCs.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.NPC;

public class NPCs
{
	// The matching NPC nearest to the local player, else null.
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Client.current().getNpcs().stream().filter(filter)
			.min(Comparator.comparingInt(npc -> npc.distanceTo(Players.getLocal()))).orElse(null);
	}
}
