package hunter.herbiboar.task;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@TaskDesc(name = "Banking", priority = 2)
public class BankingTask extends Task
{

    private static final String[] STRINGS = new String[8];

    static
    {
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decryptXor("", "");
        STRINGS[2] = decryptXor("", "");
        STRINGS[3] = decryptWithDigestKey("", "");
        STRINGS[4] = decryptXor("", "");
        STRINGS[5] = decryptDes("", "");
        STRINGS[6] = decryptWithDigestKey("", "");
        STRINGS[7] = decryptXor("", "");
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(BankingTask.class);

    private static final WorldPoint bankSpot = new WorldPoint(3740, 3804, 0);

    private final SquireHerbiboarPlugin plugin;
    private final SquireHerbiboarConfig config;
    private final SupplyCheckTask supplyCheck;

    Predicate<Item> herbSackFilter = item -> item.getName().toLowerCase().contains(STRINGS[4]);

    Predicate<Item> depositFilter = item ->
            item.getName().toLowerCase().contains(STRINGS[5]) ||
            item.getName().toLowerCase().contains(STRINGS[6]) ||
            item.getName().toLowerCase().contains(STRINGS[7]);

    @Inject
    public BankingTask(SquireHerbiboarConfig config, SquireHerbiboarPlugin plugin, SupplyCheckTask supplyCheck)
    {
        this.config = config;
        this.plugin = plugin;
        this.supplyCheck = supplyCheck;
    }

    public boolean run()
    {

        if (!plugin.isReady())
        {
            return false;
        }

        if (!Movement.shouldWalk())
        {
            return false;
        }
        Player me = Players.getLocal();
        if (!Bank.isOpen())
        {
            if (me.distanceTo(bankSpot) > 5)
            {
                Movement.walkTo(bankSpot);
                return true;
            }
            return Bank.open();
        } else
        {
            if (config.useHerbSack() && Inventory.contains(item -> item.getName().toLowerCase().contains(STRINGS[3])))
            {
                plugin.setActive(false);
            }
            if (Inventory.contains(depositFilter))
            {
                depositMatching(depositFilter);
                return true;
            } else
            {
                if (config.useHerbSack() && !Inventory.contains(herbSackFilter))
                {
                    Bank.withdraw(herbSackFilter, 1, Bank.WithdrawMode.ITEM);
                }
                if (config.useHerbSack() && !plugin.isActive() && Inventory.contains(item -> item.getName().toLowerCase().contains(STRINGS[2])))
                {
                    Bank.Inventory.getFirst(item -> item.getName().toLowerCase().contains(STRINGS[1])).interact(STRINGS[0]);
                    return true;
                }
                EnergyRestoration energyRestoration = config.useEnergyRestoration();
                if (energyRestoration != EnergyRestoration.NONE)
                {
                    int totalPotions = config.quantity();
                    for (int potionId : energyRestoration.getItemIds())
                    {
                        if (Bank.contains(potionId))
                        {
                            int remaining = totalPotions;
                            totalPotions -= Bank.getCount(true, potionId);
                            Bank.withdraw(potionId, remaining, Bank.WithdrawMode.ITEM);
                            if (totalPotions <= 0)
                            {
                                break;
                            }
                        }
                    }
                    if (totalPotions > 0)
                    {
                        Log.debug(config.useEnergyRestoration() + "");
                        plugin.forceStop();

                        return true;
                    }
                }
                plugin.setReady(false);
                Bank.close();
                return false;
            }
        }
    }

    // Deposits matching items, stopping after nine deposits; returns whether anything was deposited
    public static boolean depositMatching(Predicate<Item> filter)
    {
        int maxIterations = 8;
        for (Item item : Inventory.getAll(filter))
        {
            Bank.depositAll(item.getId());
            if (maxIterations-- <= 0)
            {
                return true;
            }
        }
        return maxIterations < 8;
    }

    // Base64-decodes the text, then XORs it with the key characters
    private static String decryptXor(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray())
        {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // DES-decrypts the Base64 text with a key taken from the digest of the given key
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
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

    // Decrypts the Base64 text with a key taken from the digest of the given key
    private static String decryptWithDigestKey(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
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
