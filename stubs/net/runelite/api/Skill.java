// Stand-in for the host game client's skills.
package net.runelite.api;

public enum Skill
{
	AGILITY
}
