// Stand-in for the host game client: it holds the one game state that every other stand-in reads.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

public class Client
{
	private static Client current;

	@Getter @Setter private int[] mapRegions = new int[0];
	@Getter @Setter private GameState gameState = GameState.LOGGED_IN;
	@Getter private int plane;
	@Getter @Setter private int baseX;
	@Getter @Setter private int baseY;
	@Getter @Setter private Player localPlayer;
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);

	@Getter private final List<TileObject> objects = new ArrayList<>();
	@Getter private final List<NPC> npcs = new ArrayList<>();
	@Getter private final List<Item> inventory = new ArrayList<>();
	@Getter private final List<Item> bank = new ArrayList<>();
	@Getter @Setter private boolean bankOpen;

	// where the player was sent, and what the player was told to interact with
	@Getter @Setter private WorldPoint destination;
	@Getter private final List<String> interactions = new ArrayList<>();
	@Getter @Setter private int runEnergy = 100;
	@Getter @Setter private boolean staminaBoosted;

	// The newest client is the game that the static API of net.unethicalite reads.
	public Client()
	{
		current = this;
	}

	public static Client current()
	{
		return current;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public void setVarbit(int varbit, int value)
	{
		varbits.put(varbit, value);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		// An unset skill reads 1 in this stub; RuneLite gives the player's real boosted level.
		return boostedLevels.getOrDefault(skill, 1);
	}

	public void setBoostedSkillLevel(Skill skill, int level)
	{
		boostedLevels.put(skill, level);
	}
}
