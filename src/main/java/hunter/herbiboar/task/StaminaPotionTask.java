package hunter.herbiboar.task;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import squire.gg.hunter.SquireHerbiboarConfig;

@TaskDesc(name = "Drinking stamina potion", priority = 1)
public class StaminaPotionTask extends Task
{
	private static final String[] STRINGS = new String[1];

	static
	{
		STRINGS[0] = decryptBlowfish("", "");
	}

	@Inject
	private SquireHerbiboarConfig config;

	public boolean run()
	{
		if (config.useEnergyRestoration() == EnergyRestoration.NONE)
			return false;

		Item staminaPot = Inventory.getFirst(config.useEnergyRestoration().getItemIds());
		if (staminaPot == null)
		{
			return false;
		}

		if (!Movement.isWalking())
		{
			return false;
		}

		if (Movement.getRunEnergy() < 50
				&& !Movement.isStaminaBoosted())
		{
			staminaPot.interact(STRINGS[0]);
			sleep(2);
			return true;
		}

		return false;
	}

	// Blowfish-decrypts the Base64 text with a key taken from the digest of the given key
	private static String decryptBlowfish(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
