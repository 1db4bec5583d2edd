// The host's part, played in the stand-ins of stubs/: it lays out a small world on Fossil Island, starts the
// plug-in the way the host does, drives game ticks and events through it, renders the overlay once and stops it.
import com.google.inject.Guice;

import hunter.herbiboar.task.HerbiboarHunt;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.MenuOptionClicked;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import squire.gg.hunter.SquireHerbiboarPlugin;

public class HerbiboarExample
{
	/**
	 * Built before the injector, as a static field: the Client constructor makes this the client
	 * that Client.current() returns.
	 */
	private static final Client client = new Client();
	private static EventBus eventBus;
	private static HerbiboarHunt hunt;
	private static SquireHerbiboarPlugin plugin;
	private static int ticks;

	public static void main(String[] args) throws IOException
	{
		// the world: logged in on Fossil Island by the middle start rock, two stamina potions, ten in the bank
		client.setMapRegions(new int[]{14652});
		// Region 14652 is 57 << 8 | 60, and 57 * 64 = 3648, 60 * 64 = 3840, so the base is that
		// region's south-west corner.
		client.setBaseX(3648);
		client.setBaseY(3840);
		client.setLocalPlayer(new Player(new WorldPoint(3686, 3866, 0)));
		// The first two potions go to the inventory and the other ten to the bank.
		for (int i = 0; i < 12; i++)
		{
			(i < 2 ? client.getInventory() : client.getBank()).add(new Item(12625, "Stamina potion(4)", "Drink"));
		}

		// the host's start: the plug-in bound to itself and installed as a module, then started
		plugin = new SquireHerbiboarPlugin();
		// The plug-in is bound to its own instance, so the module it installs and the injector
		// share one plug-in object.
		var injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(SquireHerbiboarPlugin.class).toInstance(plugin);
			binder.install(plugin);
		});
		eventBus = injector.getInstance(EventBus.class);
		hunt = injector.getInstance(HerbiboarHunt.class);
		plugin.start();

		// LOADING comes first because the tests show the region check runs on it, and trail
		// tracking needs that check before any varbit.
		eventBus.post(new GameStateChanged(GameState.LOADING));
		eventBus.post(new GameStateChanged(GameState.LOGGED_IN));
		// the objects are found by their place; their ids here, but for the start rock's, are made up
		spawn(new GameObject(30519, "Rock", new WorldPoint(3686, 3870, 0), "Inspect"));
		spawn(new GameObject(1, "Mushroom", new WorldPoint(3670, 3889, 0), "Search"));
		spawn(new GameObject(2, "Tunnel", new WorldPoint(3693, 3798, 0), "Attack"));
		eventBus.post(new MenuOptionClicked(MenuAction.GAME_OBJECT_FIRST_OPTION, "<col=ffff00>Rock", 38, 30));
		tick();

		System.out.println("-- the stamina potions run out: the supply check starts a bank trip");
		client.getInventory().clear();
		// ticks counts the whole run and is never reset, so every tickUntil stops at 30 ticks in
		// all, not 30 more.
		tickUntil(() -> !plugin.isReady());

		System.out.println("-- a trail leads to the mushroom at 3670, 3889: varbit 5742 is 1");
		varbit(5742, 1);
		tickUntil(() -> client.getLocalPlayer().getWorldLocation().equals(new WorldPoint(3670, 3889, 0)));
		tick();

		System.out.println("-- the trail ends at the first tunnel: varbit 5766 is 1");
		varbit(5766, 1);
		tick();
		tick();

		eventBus.post(new ChatMessage("You harvest herbs from the herbiboar."));

		// The plug-in adds exactly one overlay, as the tests assert.
		OverlayPanel overlay = injector.getInstance(OverlayManager.class).getOverlays().get(0);
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		overlay.render(graphics);
		graphics.dispose();
		// The folder is made first because ImageIO.write does not create it.
		new File("target").mkdirs();
		ImageIO.write(image, "png", new File("target/overlay.png"));
		System.out.println("overlay (target/overlay.png): " + overlay.getPanelComponent().getDrawn());

		plugin.stop();
		System.out.println("stopped; overlays left: " + injector.getInstance(OverlayManager.class).getOverlays().size());
	}

	private static void spawn(GameObject object)
	{
		client.getObjects().add(object);
		eventBus.post(new GameObjectSpawned(object));
	}

	private static void varbit(int varbit, int value)
	{
		client.setVarbit(varbit, value);
		eventBus.post(new VarbitChanged());
	}

	private static void tickUntil(BooleanSupplier done)
	{
		do
		{
			tick();
		}
		while (!done.getAsBoolean() && ticks < 30);
	}

	// One game tick: what the plug-in did, then the player goes where it was sent.
	private static void tick()
	{
		eventBus.post(new GameTick());
		System.out.printf("tick %d: phase %s, task %s, sent to %s, told %s, bank %s, stamina potions %d, bank trip %s%n",
			++ticks, hunt.getStatus(), plugin.getManager().getCurrentTask(), client.getDestination(),
			client.getInteractions(), client.isBankOpen() ? "open" : "closed", client.getInventory().size(), plugin.isReady());
		// Cleared after printing, so each line shows only that tick's interactions.
		client.getInteractions().clear();
		// Moving the player straight to the destination takes the place of walking there. The
		// destination stays set, so the player stays put on the ticks that follow.
		if (client.getDestination() != null)
		{
			client.getLocalPlayer().setWorldLocation(client.getDestination());
		}
	}
}
