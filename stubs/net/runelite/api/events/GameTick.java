// Stand-in for the host game client's GameTick event.
package net.runelite.api.events;

public class GameTick
{
}
