/*
 * Each test gets a new Client, which its constructor makes Client.current(), and a Guice injector
 * that binds that client and the plug-in and installs the plug-in as a module. The plug-in is then
 * started, and LOADING is posted so that the tracker reads the map region. Tests post events
 * straight to the EventBus and read the results through the tracker, the hunt, the task manager
 * and the client. SquireHerbiboarPlugin.hunting and TrapStage state are static, so they carry over
 * between tests.
 */
package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;

import hunter.herbiboar.task.EnergyRestoration;
import hunter.herbiboar.task.FindingHerbiboarTask;
import hunter.herbiboar.task.HerbiboarConstants;
import hunter.herbiboar.task.HerbiboarHunt;
import hunter.herbiboar.task.HerbiboarPhase;
import hunter.herbiboar.task.HerbiboarTrail;
import hunter.herbiboar.task.SupplyCheckTask;
import hunter.herbiboar.task.TileObjectCache;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job through the plug-in as the host joins it: a Guice injector with the plug-in installed, started,
// and the stand-ins' Client as the world.
class HerbiboarJobsTest
{
	/**
	 * The point of HerbiboarTrail.A_MUSHROOM.
	 */
	private static final WorldPoint MUSHROOM = new WorldPoint(3670, 3889, 0);
	/**
	 * Where banking sends the player.
	 */
	private static final WorldPoint BANK = new WorldPoint(3740, 3804, 0);

	/**
	 * A field initializer, so every test gets a new client and Item.interact records on this one.
	 */
	private final Client client = new Client();
	private final SquireHerbiboarPlugin plugin = new SquireHerbiboarPlugin();
	private Injector injector;
	private EventBus eventBus;
	private TileObjectCache tracker;
	private HerbiboarHunt hunt;

	@BeforeEach
	void start()
	{
		// Region 14652 must be set before LOADING is posted, or the tracker stays unloaded and
		// ignores varbits.
		client.setMapRegions(new int[]{14652});
		client.setLocalPlayer(new Player(new WorldPoint(3686, 3866, 0)));
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			// The plug-in is bound as an instance, so everything injected shares the one that was
			// started.
			binder.bind(SquireHerbiboarPlugin.class).toInstance(plugin);
			binder.install(plugin);
		});
		eventBus = injector.getInstance(EventBus.class);
		tracker = injector.getInstance(TileObjectCache.class);
		hunt = injector.getInstance(HerbiboarHunt.class);
		// start registers with the event bus, so the LOADING posted after it is heard.
		plugin.start();
		eventBus.post(new GameStateChanged(GameState.LOADING));
	}

	@Test
	void startAndStop()
	{
		List<OverlayPanel> overlays = injector.getInstance(OverlayManager.class).getOverlays();
		assertEquals(1, overlays.size());
		GameObject rock = new GameObject(30519, "Rock", new WorldPoint(3686, 3870, 0));
		eventBus.post(new GameObjectSpawned(rock));
		assertEquals(rock, tracker.getStartObjects().get(rock.getWorldLocation()));

		// a chat message: the first hidden text is blank and matches; the second is null and throws, so no catch counts
		boolean hunting = SquireHerbiboarPlugin.hunting;
		eventBus.post(new ChatMessage("You harvest herbs from the herbiboar."));
		// Compared with the value read before posting, because the static flag may be either value
		// after earlier tests.
		assertNotEquals(hunting, SquireHerbiboarPlugin.hunting);
		assertEquals(0, SquireHerbiboarPlugin.getCount());

		plugin.stop();
		// The same list is read again, which shows that stop removed the overlay.
		assertTrue(overlays.isEmpty());
		assertTrue(tracker.getStartObjects().isEmpty());
		// After stop the tracker no longer hears spawns.
		eventBus.post(new GameObjectSpawned(rock));
		assertTrue(tracker.getStartObjects().isEmpty());
		assertEquals(0, SquireHerbiboarPlugin.getCount());
	}

	@Test
	void trailTracking()
	{
		assertTrue(tracker.isRegionLoaded());
		GameObject footprint = new GameObject(31319, "Footprints", new WorldPoint(3675, 3885, 0));
		GameObject mushroom = new GameObject(1, "Mushroom", MUSHROOM);
		GameObject tunnel = new GameObject(2, "Tunnel", new WorldPoint(3693, 3798, 0));
		for (GameObject object : List.of(footprint, mushroom, tunnel))
		{
			eventBus.post(new GameObjectSpawned(object));
		}
		assertEquals(footprint, tracker.getFootprintObjects().get(footprint.getWorldLocation()));
		assertEquals(mushroom, tracker.getSpotObjects().get(MUSHROOM));
		assertEquals(tunnel, tracker.getTunnelObjects().get(tunnel.getWorldLocation()));
		eventBus.post(new GameObjectDespawned(mushroom));
		assertTrue(tracker.getSpotObjects().isEmpty());

		// Value 1 selects group A and its mushroom, as in HerbiboarTrail.A_MUSHROOM.
		varbit(5742, 1);
		assertEquals(HerbiboarConstants.A, tracker.getCurrentGroup());
		assertEquals(List.of(HerbiboarTrail.A_MUSHROOM), tracker.getActiveSpots());
		assertEquals(MUSHROOM, tracker.getActiveSpots().get(0).getPoint());
		// the spot that the same varbit's other value leads to shows its footprints
		assertEquals(Set.of(31318, 31319), tracker.getPendingIds());

		varbit(5742, 0);
		assertNull(tracker.getCurrentGroup());
		assertTrue(tracker.getActiveSpots().isEmpty());

		varbit(5742, 1);
		// Hopping worlds clears the group even though the varbit is still 1.
		eventBus.post(new GameStateChanged(GameState.HOPPING));
		assertNull(tracker.getCurrentGroup());

		// Any region other than 14652 leaves the tracker unloaded, and a later varbit change then
		// sets no group.
		client.setMapRegions(new int[]{12850});
		eventBus.post(new GameStateChanged(GameState.LOADING));
		assertFalse(tracker.isRegionLoaded());
		varbit(5742, 1);
		assertNull(tracker.getCurrentGroup());
	}

	@Test
	void huntPhase()
	{
		assertEquals(HerbiboarPhase.STARTING, hunt.getStatus());
		varbit(5742, 1);
		assertEquals(HerbiboarPhase.PATHING, hunt.getStatus());
		// Seven tiles east of the mushroom already counts as INSPECTING.
		client.getLocalPlayer().setWorldLocation(new WorldPoint(3677, 3889, 0));
		assertEquals(HerbiboarPhase.INSPECTING, hunt.getStatus());
		varbit(5766, 1);
		assertEquals(HerbiboarPhase.FINISHING, hunt.getStatus());
	}

	@Test
	void findingTheHerbiboar()
	{
		// STARTING with no trail known yet: the task acts and nothing throws
		stamina(1);
		tick();
		assertEquals("Finding Herbiboar", task());

		varbit(5742, 1);
		tick();
		assertEquals(MUSHROOM, client.getDestination());

		client.getLocalPlayer().setWorldLocation(MUSHROOM);
		// INSPECTING with nothing to inspect near the trail's end: the task acts and nothing throws
		tick();
		assertEquals("Finding Herbiboar", task());

		// Value 3 of varbit 5766 sends the player to (3703, 3826).
		varbit(5766, 3);
		tick();
		assertEquals(new WorldPoint(3703, 3826, 0), client.getDestination());

		// nothing with the bank open or during a bank trip
		FindingHerbiboarTask finding = injector.getInstance(FindingHerbiboarTask.class);
		client.setDestination(null);
		client.setBankOpen(true);
		// run acts only with the bank closed and no bank trip started.
		assertFalse(finding.run());
		client.setBankOpen(false);
		plugin.setReady(true);
		assertFalse(finding.run());
		plugin.setReady(false);
		assertTrue(finding.run());
	}

	@Test
	void supplyCheck()
	{
		SupplyCheckTask check = injector.getInstance(SupplyCheckTask.class);
		stamina(1);
		for (int i = 0; i < 21; i++)
		{
			client.getInventory().add(new Item(995, "Coins"));
		}
		assertFalse(check.run());
		assertFalse(plugin.isReady(), "6 free slots");
		client.getInventory().add(new Item(995, "Coins"));
		check.run();
		assertTrue(plugin.isReady(), "5 free slots");

		plugin.setReady(false);
		client.getInventory().clear();
		varbit(5742, 1);
		check.run();
		// Once a trail is under way, a missing potion starts no trip.
		assertFalse(plugin.isReady(), "no potion, but not at STARTING");
		varbit(5742, 0);
		check.run();
		assertTrue(plugin.isReady(), "no potion at STARTING");

		plugin.setReady(false);
		config("useEnergyRestoration", EnergyRestoration.NONE);
		check.run();
		assertFalse(plugin.isReady(), "no energy restoration wanted");
	}

	@Test
	void bankTrip()
	{
		// Three wanted from four banked: one tick walks, one opens the bank, one withdraws and
		// closes it, leaving 3 in the inventory and 1 in the bank.
		config("quantity", 3);
		potions(client.getBank(), 4);
		plugin.setReady(true);
		tick();
		assertEquals(BANK, client.getDestination());
		client.getLocalPlayer().setWorldLocation(BANK);
		tick();
		assertTrue(client.isBankOpen());
		tick();
		assertEquals(3, client.getInventory().size());
		assertEquals(1, client.getBank().size());
		assertFalse(client.isBankOpen());
		assertFalse(plugin.isReady());

		// the bank is short: the plug-in stops
		client.getInventory().clear();
		client.setBankOpen(true);
		plugin.setReady(true);
		tick();
		assertEquals(1, client.getInventory().size());
		assertTrue(injector.getInstance(OverlayManager.class).getOverlays().isEmpty());
	}

	@Test
	void staminaPotion()
	{
		stamina(1);
		// Energy 49 with somewhere to go makes the drink task act.
		client.setRunEnergy(49);
		client.setDestination(MUSHROOM);
		tick();
		assertEquals("Drinking stamina potion", task());
		// the action is a hidden string: null here
		assertEquals(List.of("null Stamina potion(4)"), client.getInteractions());

		tick();
		tick();
		client.setStaminaBoosted(true);
		tick();
		assertNull(task());
		client.setStaminaBoosted(false);
		config("useEnergyRestoration", EnergyRestoration.NONE);
		tick();
		assertNull(task());
		// The list is never cleared, so only the first tick's drink was recorded across all five
		// ticks.
		assertEquals(1, client.getInteractions().size());
	}

	@Test
	void overlayNamesTheTaskThatActedFirst()
	{
		// no potion at STARTING: the supply check starts a bank trip and banking acts on the same tick, before finding
		tick();
		assertEquals(BANK, client.getDestination());
		assertEquals("Banking", task());

		OverlayPanel overlay = injector.getInstance(OverlayManager.class).getOverlays().get(0);
		overlay.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
		List<String> drawn = overlay.getPanelComponent().getDrawn();
		// The second line is the elapsed time as hours, minutes and seconds.
		assertTrue(drawn.get(1).matches("\\d\\d:\\d\\d:\\d\\d"), drawn.get(1));
		// the labels are hidden strings: blank or null here
		assertEquals(List.of("", drawn.get(1), "", "STARTING", "", "true", "", "Banking", "0", "0"), drawn);
	}

	private void tick()
	{
		// The task manager runs tasks in priority order until one acts.
		eventBus.post(new GameTick());
	}

	private String task()
	{
		return plugin.getManager().getCurrentTask();
	}

	private void varbit(int varbit, int value)
	{
		client.setVarbit(varbit, value);
		// VarbitChanged carries no value, so listeners read it back from the client.
		eventBus.post(new VarbitChanged());
	}

	private void config(String key, Object value)
	{
		// The group must match SquireHerbiboarConfig's @ConfigGroup.
		injector.getInstance(ConfigManager.class).setConfiguration("squireherbiboar", key, value);
	}

	private void stamina(int count)
	{
		potions(client.getInventory(), count);
	}

	private static void potions(List<Item> items, int count)
	{
		for (int i = 0; i < count; i++)
		{
			// Id 12625 is the first of STAMINA_POTION's dose ids, and each Item is one slot.
			items.add(new Item(12625, "Stamina potion(4)", "Drink"));
		}
	}
}
