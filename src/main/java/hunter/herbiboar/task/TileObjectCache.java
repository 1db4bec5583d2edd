/*
 * Tracks the state of a herbiboar hunt on a RuneLite client. It files each spawned game or ground
 * object by world tile into one of four maps: start objects, footprints, trail spots or tunnels.
 * Despawns remove objects from those maps again. On every tick and varbit change it reads the
 * trail varbits to work out the active trail, the pending footprints and whether the hunt has
 * started. A first-option object click made before the start records the clicked tile, which
 * becomes the start spot when the hunt starts. A static block builds the numeric and string tables
 * before the logger is set.
 */
package hunter.herbiboar.task;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.GroundObjectDespawned;
import net.runelite.api.events.GroundObjectSpawned;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.Text;
import net.unethicalite.api.entities.TileObjects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One injected instance holds the maps and flags that the event handlers and the getters share.
 */
@Singleton
public class TileObjectCache
{

	@Getter
	@Inject private Client client;
	@Getter
	@Inject private OverlayManager overlayManager;
	@Getter
	@Inject private ClientThread clientThread;

	/**
	 * These ids are compared against client.getMapRegions() to decide regionLoaded, which gates
	 * both updateState and click tracking.
	 */
	private static final List<Integer> mapRegionIds;

	static
	{
		mapRegionIds = ImmutableList.of(
			14652,
			14651,
			14908,
			14907
		);
	}

	/**
	 * An object on one of these tiles goes into tunnelObjects only if it is not already a start
	 * object, a footprint or a trail spot, because updateObject checks those first.
	 */
	private static final List<WorldPoint> tunnelPoints = ImmutableList.of(
		new WorldPoint(3693, 3798, 0), new WorldPoint(3702, 3808, 0), new WorldPoint(3703, 3826, 0),
		new WorldPoint(3710, 3881, 0), new WorldPoint(3700, 3877, 0), new WorldPoint(3715, 3840, 0),
		new WorldPoint(3751, 3849, 0), new WorldPoint(3685, 3869, 0), new WorldPoint(3681, 3863, 0)
	);

	/**
	 * Keyed by world tile, so a second object on the same tile replaces the first, and a despawn
	 * removes whatever is stored at that tile.
	 */
	@Getter
	private final Map<WorldPoint, TileObject> footprintObjects = new HashMap<>();
	/**
	 * Start ids are checked before every other category in updateObject.
	 */
	private static final Set<Integer> startObjectIds = ImmutableSet.of(30519, 30520, 30521, 30522, 30523);

	@Getter
	private final Map<WorldPoint, TileObject> startObjects = new HashMap<>();
	@Getter
	private final Map<WorldPoint, TileObject> spotObjects = new HashMap<>();
	@Getter
	private final Map<WorldPoint, TileObject> tunnelObjects = new HashMap<>();

	@Getter
	private boolean started;
	@Getter
	private int varbitState;
	@Getter
	private boolean regionLoaded;
	@Getter
	private WorldPoint clickedPoint;
	@Getter
	private HerbiboarConstants currentGroup;
	@Getter
	private TrailToSpot activeEntry;
	/**
	 * Holds the footprint ids of entries whose varbit is positive but not at the entry's target
	 * value. updateState adds to it and only resetState empties it.
	 */
	@Getter
	private final Set<Integer> pendingIds = new HashSet<>();
	/**
	 * Each trail whose spot varbit matched is added once, in the order it was first seen.
	 */
	@Getter
	private final List<HerbiboarTrail> activeSpots = Lists.newArrayList();
	/**
	 * Assigned only when started changes from false to true, from the clickedPoint held at that
	 * moment.
	 */
	@Getter
	private TrailState startSpot;

	/**
	 * Hashes the key text and cuts the digest to a length taken from the table to form a DES key.
	 * It then decrypts the Base64 text as UTF-8. On any exception it prints the stack trace and
	 * returns null.
	 */
	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), initConstants[35]), "DES");
			javax.crypto.Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key's chars in turn. The key index
	 * wraps by modulo, so a three-char key repeats every three chars.
	 */
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder the_builder = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		for (int keyIndex = initConstants[0], length = (encoded.toCharArray()).length, index = initConstants[0]; lessThan(index, length); ++index)
		{
			final char c = (encoded.toCharArray()) [index];
			the_builder.append((char) ((int) c ^ (int) keyChars[keyIndex++ % keyChars.length]));
		}
		return String.valueOf(the_builder);
	}

	/**
	 * Assigned in the final static block, after both tables are built.
	 */
	private static final Logger log;
	private static String[] strings;

	/**
	 * Package-private access to the shared immutable tunnel list.
	 */
	List<WorldPoint> getTunnelPoints()
	{
		return tunnelPoints;
	}

	// True when any loaded map region is one of mapRegionIds
	private boolean isInHuntingRegion()
	{
		int[] regions = client.getMapRegions();
		for (int region : mapRegionIds)
		{
			for (int i : regions)
			{
				if (i == region)
				{
					// Returns as soon as any wanted id is found among the loaded regions.
					return initConstants[1] != 0;
				}
			}
		}
		return initConstants[0] != 0;
	}

	/**
	 * Clears trail state and all four maps. It then sets regionLoaded from the table rather than
	 * from the loaded regions, and only refresh or a LOADING state recomputes it from the regions.
	 */
	public void restart()
	{
		resetState();
		clearObjects();
		regionLoaded = initConstants[0] != 0;
	}


	/**
	 * The region check and state update read client data, so they are queued on the client thread
	 * when logged in. The rescan below runs at once in any game state and passes null as old, so
	 * nothing is removed first.
	 */
	public void refresh()
	{
		if (isSame(client.getGameState(), GameState.LOGGED_IN))
		{
			clientThread.invokeLater(() ->
			{
				regionLoaded = isInHuntingRegion();
				updateState();
			});
		}

		TileObjects.getAll().forEach(o -> updateObject(null, o));
	}

	/**
	 * Empties the pending ids and active trails and clears every trail field. The object maps are
	 * left alone, since clearObjects handles those.
	 */
	private void resetState()
	{
		log.debug(strings[initConstants[6]]);

		pendingIds.clear();
		activeSpots.clear();

		activeEntry = null;
		currentGroup = null;
		varbitState = initConstants[0];
		started = initConstants[0] != 0;
		clickedPoint = null;
		startSpot = null;
	}

	private void updateState()
	{
		if (isZero(regionLoaded ? 1 : 0))
		{
			return;
		}

		// Starts at table entry 0 and takes entry 1 once a spot varbit is positive without
		// matching its target.
		int unmatched = initConstants[0];
		boolean wasStarted = started;

		for (HerbiboarTrail type : HerbiboarTrail.values())
		{
			for (TrailToSpot entry : type.getSpots())
			{
				int state = client.getVarbitValue(entry.getVarbitId());

				// Later matches overwrite earlier ones, so currentGroup and activeEntry end on the
				// last matching entry across all trails.
				if (isEqual(state, entry.getValue()))
				{
					currentGroup = type.getGroup();
					activeEntry = entry;
					if (isZero(activeSpots.contains(type) ? 1 : 0))
					{
						activeSpots.add(type);
					}

					continue;
				}

				if (isPositive(state))
				{
					pendingIds.addAll(entry.getFootprintIds());
					unmatched = initConstants[1];
				}
			}
		}

		varbitState = client.getVarbitValue(initConstants[2]);
		int configValue = client.getVarbitValue(initConstants[3]);

		// currentGroup is not cleared at the start of a pass, so a group set in an earlier call
		// keeps started true until resetState runs.
		started = isPositive(configValue) || isNotNull(currentGroup);

		int reset;
		// A reset is chosen when unmatched is zero while started is true.
		if (isZero(unmatched) && isNonZero(started ? 1 : 0))
		{
			reset = initConstants[1];
		}
		else
		{
			reset = initConstants[0];
		}

		// Uses whatever clickedPoint holds, including null if no click was recorded.
		if (isZero(wasStarted ? 1 : 0) && isNonZero(started ? 1 : 0))
		{
			startSpot = TrailState.fromLocation(clickedPoint);
		}

		// This runs last, so a reset also clears everything set above in the same pass, startSpot
		// included.
		if (isNonZero(reset))
		{
			resetState();
		}
	}

	/**
	 * First removes the old object's tile from all four maps. The new object then goes into the
	 * first matching category: start id, trail object id, trail location, then tunnel point. Spawn
	 * events pass a null old and despawns a null new.
	 */
	private void updateObject(TileObject old, TileObject object)
	{
		if (isNotNull(old))
		{
			WorldPoint position = old.getWorldLocation();
			startObjects.remove(position);
			footprintObjects.remove(position);
			spotObjects.remove(position);
			tunnelObjects.remove(position);
		}

		if (isNull(object))
		{
			return;
		}

		if (isNonZero(startObjectIds.contains(object.getId()) ? 1 : 0))
		{
			startObjects.put(object.getWorldLocation(), object);
			return;
		}

		if (isNonZero(HerbiboarTrail.isTrailObject(object.getId()) ? 1 : 0))
		{
			footprintObjects.put(object.getWorldLocation(), object);
			return;
		}

		if (isNonZero(HerbiboarTrail.isTrailLocation(object.getWorldLocation()) ? 1 : 0))
		{
			spotObjects.put(object.getWorldLocation(), object);
			return;
		}

		if (isNonZero(tunnelPoints.contains(object.getWorldLocation()) ? 1 : 0))
		{
			tunnelObjects.put(object.getWorldLocation(), object);
		}
	}

	/**
	 * Called from restart and on LOADING. The maps are filled again by spawn events or by refresh.
	 */
	private void clearObjects()
	{
		startObjects.clear();
		footprintObjects.clear();
		spotObjects.clear();
		tunnelObjects.clear();
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		updateObject(null, event.getGameObject());
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned event)
	{
		updateObject(event.getGameObject(), null);
	}

	@Subscribe
	public void onGroundObjectSpawned(GroundObjectSpawned event)
	{
		updateObject(null, event.getGroundObject());
	}

	@Subscribe
	public void onGroundObjectDespawned(GroundObjectDespawned event)
	{
		updateObject(event.getGroundObject(), null);
	}

	@Subscribe
	public void onVarbitChanged(VarbitChanged event)
	{
		updateState();
	}

	@Subscribe
	public void onMenuOptionClicked(MenuOptionClicked event)
	{
		// Records a click only while a hunting region is loaded, before the hunt has started, and
		// only for first-option object clicks.
		if (isZero(regionLoaded ? 1 : 0) || isNonZero(started ? 1 : 0) || notSame(MenuAction.GAME_OBJECT_FIRST_OPTION, event.getMenuAction()))
		{
			return;
		}

		String option = Text.removeTags(event.getMenuTarget());
		int n = initConstants[4];

		// Each hashCode case confirms its string with equals, because different strings can share
		// a hash. n becomes the matched string's table index.
		switch (option.hashCode())
		{
			case 2552709:
				if (isNonZero(option.equals(strings[initConstants[0]]) ? 1 : 0))
				{
					n = initConstants[0];
				}
				break;

			case 908062840:
				if (isNonZero(option.equals(strings[initConstants[1]]) ? 1 : 0))
				{
					n = initConstants[1];
				}
				break;

			case 193626550:
				if (isNonZero(option.equals(strings[initConstants[5]]) ? 1 : 0))
				{
					n = initConstants[5];
				}
				break;
		}

		// An unmatched target keeps n at its starting table value. Matches build the tile from the
		// event's scene coordinates and the current plane.
		switch (n)
		{

			case 0:
			case 1:
			case 2:
				clickedPoint = WorldPoint.fromScene(client, event.getParam0(), event.getParam1(), client.getPlane());
				break;
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		updateState();
	}

	public TileObjectCache()
	{
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		final GameState state = event.getGameState();
		// HOPPING and LOGGING_IN clear trail state but keep the maps. LOADING clears the maps and
		// rechecks the region but keeps trail state. All other states are ignored.
		switch (state)
		{
			case HOPPING:
			case LOGGING_IN:
				resetState();
				break;
			case LOADING:
				clearObjects();
				regionLoaded = isInHuntingRegion();
				break;
		}
	}

	/**
	 * These predicates back every comparison in the class. isSame and notSame compare references,
	 * which for enum constants such as GameState and MenuAction matches equality.
	 */
	private static boolean isNotNull(Object object)
	{
		return object != (null);
	}

	private static boolean notSame(Object object, Object object2)
	{
		return object != object2;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean isNull(Object object)
	{
		return object == (null);
	}

	private static boolean isEqual(int n, int n2)
	{
		return n == n2;
	}

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	private static boolean isPositive(int n)
	{
		return n > 0;
	}

	private static boolean lessThan(int n, int n2)
	{
		return n < n2;
	}

	private static boolean isSame(Object object, Object object2)
	{
		return object == object2;
	}

	/**
	 * Fills the string table used for the log text and menu matching. It indexes through
	 * initConstants, so the constant table must be built first.
	 */
	private static void initStrings()
{
strings = new String[initConstants[34]];
strings[initConstants[0]] = decryptDes("", "");
strings[initConstants[1]] = decodeXor("", "");
strings[initConstants[5]] = decodeXor("", "");
strings[initConstants[6]] = decryptDes("", "");
}
/**
 * Integer table read throughout the class for flags, indices, varbit ids and sizes.
 * initConstants() fills it once.
 */
private static int[] initConstants;
private static void initConstants()
{
initConstants = new int[36];
initConstants[0] = (90 + 111 - 58 + 34 ^ 137 + 109 - 229 + 128) & (0xf ^ 6 ^ (0x9e ^ 0xb7) ^ -" ".length());
initConstants[1] = " ".length();
initConstants[2] = ~0x6101 & 0x7787;
initConstants[3] = ~0x4048 & 0x56cf;
initConstants[4] = -" ".length();
initConstants[5] = "  ".length();
initConstants[6] = "   ".length();
initConstants[7] = ~0x4000 & 0x4e6d;
initConstants[8] = ~0x6029 & 0x6eff;
initConstants[9] = ~0x6181 & 0x6ff7;
initConstants[10] = ~0x410b & 0x4feb;
initConstants[11] = ~0x6100 & 0x6f77;
initConstants[12] = -(~0x4cc9 & 0x7dcf) & (~0 & 0x3ff7);
initConstants[13] = ~0x3180 & 0x3ffe;
initConstants[14] = ~0x1052 & 0x1f7b;
initConstants[15] = -(~0x66c & 0x576f) & (~9 & 0x5f7f);
initConstants[16] = -(~0x2d00 & 0x6d59) & (~0x3082 & 0x7fff);
initConstants[17] = ~0x4054 & 0x4ed7;
initConstants[18] = ~0x1008 & 0x1f08;
initConstants[19] = ~0x4100 & 0x4fa7;
initConstants[20] = -(0x6e ^ 0x79) & (~0x50a0 & 0x5fbf);
initConstants[21] = -(~0x160 & 0x71eb) & (~0x110 & 0x7fff);
initConstants[22] = ~0x5000 & 0x5f1d;
initConstants[23] = -(~0xe76 & 0x7fff) & (~0x16 & 0x7fff);
initConstants[24] = -(79 + 104 - 158 + 208) & (~0x2000 & 0x2fff);
initConstants[25] = -(~0x1632 & 0x1efb) & (~0 & 0x7fff);
initConstants[26] = -(~0x22c & 0xa6e) & (~0 & 0x7f79);
initConstants[27] = ~0x880 & 0x7fb9;
initConstants[28] = ~0x840 & 0x7f7a;
initConstants[29] = -(86 + 107 - 190 + 194) & (~0x800 & 0x7fff);
initConstants[30] = ~0x44c3 & 0x7dff;
initConstants[31] = -(~0x1826 & 0x5ea7) & (~0x40 & 0x7ffb);
initConstants[32] = -(~0x23ba & 0x67fb) & (~0x100 & 0x7f7c);
initConstants[33] = -(0x5d ^ 0x1c) & (~0x104 & 0x3b7f);
initConstants[34] = 49 + 44 - 45 + 94 ^ 27 + 92 - 96 + 115;
initConstants[35] = 0x28 ^ 0x47 ^ (0x35 ^ 0x52);
}
static
{
// Order matters: constants first, then the strings that index through them, then the logger that
// resetState uses.
initConstants();
initStrings();
log = LoggerFactory.getLogger(TileObjectCache.class);
}
}
