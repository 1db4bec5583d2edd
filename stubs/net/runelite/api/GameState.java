// Stand-in for the host game client's game states.
package net.runelite.api;

public enum GameState
{
	/**
	 * Only four states here; RuneLite also has LOGIN_SCREEN, CONNECTION_LOST and others.
	 */
	LOGGING_IN,
	LOADING,
	LOGGED_IN,
	HOPPING
}
