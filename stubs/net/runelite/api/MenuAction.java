// Stand-in for the host game client's menu actions.
package net.runelite.api;

public enum MenuAction
{
	/**
	 * RuneLite has many more menu actions than this.
	 */
	GAME_OBJECT_FIRST_OPTION
}
