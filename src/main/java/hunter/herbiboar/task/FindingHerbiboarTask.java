package hunter.herbiboar.task;

import com.google.common.collect.Iterables;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@TaskDesc(name = "Finding Herbiboar")
public class FindingHerbiboarTask extends Task
{
	@Inject
	public FindingHerbiboarTask(
		SquireHerbiboarPlugin plugin,
		SquireHerbiboarConfig config,
		HerbiboarHunt hunt,
		SupplyCheckTask supplyCheck
	)
	{
		this.plugin = plugin;
		this.config = config;
		this.hunt = hunt;
		this.supplyCheck = supplyCheck;
	}

	@Override
	public boolean run()
	{
		if (plugin.isReady())
		{
			return false;
		}

		if (Bank.isOpen()){

			return false;

		}

		if (config.useHerbSack() && Inventory.contains(x -> x.getName().toLowerCase().contains(stringTable[12])
				&& x.hasAction(stringTable[13])))
		{

			Inventory.getFirst(x -> x.getName().toLowerCase().contains(stringTable[11])).interact(stringTable[0]);
			return true;


		}

		if (!Movement.shouldWalk())
		{
			return false;
		}

		HerbiboarPhase phase = hunt.getStatus();
		List<HerbiboarTrail> spots = tracker.getActiveSpots();
		switch (phase)
		{
			case STARTING:
			{
				TileObject startObject = TileObjects.getNearest(x -> HerbiboarHunt.START_OBJECT_IDS.contains(x.getId()) && x.hasAction(stringTable[10]));
				if (startObject != null)
				{
					WorldPoint point = startObject.getWorldLocation();
					if (point.distanceTo(Players.getLocal()) < 7)
					{
						interactWith(startObject, stringTable[1]);
					} else
					{
						Movement.walkTo(point);
					}
				}

				break;
			}
			case PATHING:
			{
				HerbiboarTrail last = Iterables.getLast(spots);
				WorldPoint spotPoint = last.getPoint();
				TileObject spotObject = tracker.getSpotObjects().get(spotPoint);
				if (tracker.getCurrentGroup() == HerbiboarConstants.TARGET_GROUP)
				{
					if (spotObject.distanceTo(Players.getLocal()) > 5)
					{
						TileObject shortcut = TileObjects.getNearest(x -> x.hasAction(stringTable[8]) && x.getName().equals(stringTable[9]));
						if (shortcut != null)
						{
							if (Skills.getBoostedLevel(Skill.AGILITY) >= 70 && shortcut.distanceTo(spotObject) < spotObject.distanceTo(Players.getLocal()))
							{
								shortcut.interact(stringTable[2]);

								return true;
							}
						}
					}
				}

				Movement.setDestination(spotPoint);
				break;
			}
			case INSPECTING:
			{
				HerbiboarTrail last = Iterables.getLast(spots);
				TileObject pounceable = TileObjects.getNearest(last.getPoint(), x -> x.hasAction(stringTable[7]));
				if (pounceable == null)
				{
					break;
				}

				System.out.println(pounceable.getWorldLocation());
				pounceable.interact(stringTable[3]);
				break;
			}
			case FINISHING:
			{
				int nextTrap = Vars.getBit(5766) - 1;
				WorldPoint trap = HerbiboarHunt.TRAP_POINTS.get(nextTrap);
				TileObject trapObj = hunt.findTrapObject(trap);

				if (trap.distanceTo(Players.getLocal()) >= 7)
				{
					Movement.setDestination(trap);
					break;
				}

				interactWith(trapObj, stringTable[4]);

				break;
			}
			case HARVESTING:
			{
				NPC herbiboar = NPCs.getNearest(x -> x.getName().equals(stringTable[6]));
				if (herbiboar != null)
				{
					herbiboar.interact(stringTable[5]);
				}

				break;
			}
		}

		return true;
	}

	private void interactWith(TileObject obj, String action)
	{
		if (obj == null)
		{
			return;
		}

		obj.interact(action);
	}

	private final HerbiboarHunt hunt;
	private final SquireHerbiboarPlugin plugin;
	@Inject
	private TileObjectCache tracker;
	private final SquireHerbiboarConfig config;
	private final SupplyCheckTask supplyCheck;

	private static final Logger logger;
	private static int[] intTable;
	private static String[] stringTable;
	static
	{
		FindingHerbiboarTask.initIntTable();
		FindingHerbiboarTask.initStringTable();
		logger = LoggerFactory.getLogger(FindingHerbiboarTask.class);
	}
	private static void initIntTable()
	{
		intTable = new int[17];
		intTable[0] = (160 + 196 - 247 + 99 ^ 88 + 20 - 58 + 143) & (0x5B ^ 0x32 ^ (0xBD ^ 0xC5) ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = 0xBF ^ 0xB8 ^ (7 ^ 0x36) & ~(0xF2 ^ 0xC3);
		intTable[3] = " ".length()^(0xAD ^ 0xA9);
		intTable[4] = 145 + 102 - 59 + 4 ^ 108 + 27 - 127 + 126;
		intTable[5] = "  ".length();
		intTable[6] = "   ".length();
		intTable[7] = -(~0x18AE & 0x39FF) & (~0x4028 & 0x77FE);
		intTable[8] = 0x43 ^ 0x1C ^ (0x5D ^ 0x6);
		intTable[9] = 101 + 14 - 1 + 33 ^ 76 + 90 - 43 + 26;
		intTable[10] = 0x7D ^ 0x75;
		intTable[11] = 0xE6 ^ 0xC5 ^ (0x24 ^ 0xE);
		intTable[12] = 0x4C ^ 0x10 ^ (0xD0 ^ 0x86);
		intTable[13] = 23 + 100 - 53 + 75 ^ 146 + 65 - 191 + 134;
		intTable[14] = 0x4E ^ 0x22 ^ (0x4A ^ 0x2A);
		intTable[15] = 0x2E ^ 0xC ^ (0x56 ^ 0x79);
		intTable[16] = 0x5A ^ 0x56 ^ "  ".length();
	}
	private static void initStringTable()
	{
		stringTable = new String[intTable[16]];
		stringTable[intTable[0]] = FindingHerbiboarTask.decryptDes("", "");
		stringTable[intTable[1]] = FindingHerbiboarTask.decodeXor("", "");
		stringTable[intTable[5]] = FindingHerbiboarTask.decryptDes("", "");
		stringTable[intTable[6]] = FindingHerbiboarTask.decryptAes("", "");
		stringTable[intTable[8]] = FindingHerbiboarTask.decodeXor("", "");
		stringTable[intTable[3]] = FindingHerbiboarTask.decryptDes("", "");
		stringTable[intTable[9]] = FindingHerbiboarTask.decryptDes("", "");
		stringTable[intTable[2]] = FindingHerbiboarTask.decryptAes("", "");
		stringTable[intTable[10]] = FindingHerbiboarTask.decryptDes("", "");
		stringTable[intTable[11]] = FindingHerbiboarTask.decodeXor("", "");
		stringTable[intTable[12]] = FindingHerbiboarTask.decodeXor("", "");
		stringTable[intTable[13]] = FindingHerbiboarTask.decryptDes("", "");
		stringTable[intTable[14]] = FindingHerbiboarTask.decodeXor("", "");
		stringTable[intTable[15]] = FindingHerbiboarTask.decryptAes("", "");
	}
	private static String decryptDes(String input, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[10]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	private static String decodeXor(String input, String key)
	{
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyCharIndex = intTable[0];
		final char[] chars = input.toCharArray();
		final int length = chars.length;
		int i = intTable[0];
		while (isLessThan(i, length))
		{
			char ch = chars[i];
			sb.append((char) (ch ^ keyChars[keyCharIndex % keyChars.length]));
			++keyCharIndex;
			++i;
		}
		return String.valueOf(sb);
	}
	private static boolean isLessThan(int n, int n2)
	{
		return n < n2;
	}
	private static String decryptAes(String input, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
