// Stand-in for the host game client's VarbitChanged event.
package net.runelite.api.events;

public class VarbitChanged
{
}
