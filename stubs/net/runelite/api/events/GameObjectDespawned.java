// Stand-in for the host game client's GameObjectDespawned event.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.GameObject;

@Value
public class GameObjectDespawned
{
	GameObject gameObject;
}
