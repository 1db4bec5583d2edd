/*
 * Host settings kept under the group "squireherbiboar", the name that the test's config helper
 * writes to.
 */
package squire.gg.hunter;

import hunter.herbiboar.task.EnergyRestoration;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireherbiboar")
public interface SquireHerbiboarConfig extends Config
{
	@ConfigItem(
		keyName = "useEnergyRestoration",
		name = "Energy restoration",
		description = "What to drink while running low on run energy, and to take from the bank"
	)
	default EnergyRestoration useEnergyRestoration()
	{
		// With NONE the supply check never starts a bank trip for a missing potion, and nothing is
		// drunk.
		return EnergyRestoration.STAMINA_POTION;
	}

	@ConfigItem(
		keyName = "useHerbSack",
		name = "Use herb sack",
		description = "Fill the herb sack, and empty it at the bank"
	)
	default boolean useHerbSack()
	{
		return false;
	}

	@ConfigItem(
		keyName = "quantity",
		name = "Quantity",
		description = "How many energy restoration potions a bank trip takes"
	)
	default int quantity()
	{
		// Compared with free inventory slots: one potion and 21 coins leave 6 of 28 slots free and
		// start no trip, and one more coin leaves 5 free, which does.
		return 5;
	}
}
