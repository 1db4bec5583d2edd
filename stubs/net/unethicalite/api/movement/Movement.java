// Stand-in for the host game client's movement: it keeps the destination; the host moves the player.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class Movement
{
	public static boolean isWalking()
	{
		WorldPoint destination = Client.current().getDestination();
		return destination != null && !destination.equals(Players.getLocal().getWorldLocation());
	}

	public static boolean shouldWalk()
	{
		return !isWalking();
	}

	public static void walkTo(WorldPoint point)
	{
		setDestination(point);
	}

	public static void setDestination(WorldPoint point)
	{
		Client.current().setDestination(point);
	}

	public static int getRunEnergy()
	{
		return Client.current().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Client.current().isStaminaBoosted();
	}
}
