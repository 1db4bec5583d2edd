// Stand-in for the host game client's GroundObjectDespawned event.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GroundObject;

@Value
public class GroundObjectDespawned
{
	GroundObject groundObject;
}
