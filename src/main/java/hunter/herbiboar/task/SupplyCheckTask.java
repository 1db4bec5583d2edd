/*
 * Runs a supply check before the hunt begins: it does nothing unless the hunt status is STARTING.
 * It then logs a message and calls plugin.setReady(true) when the configured energy restoration
 * item is missing from the inventory. Otherwise it does the same when five or fewer inventory
 * slots are free. Every path returns false.
 */
package hunter.herbiboar.task;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

import squire.gg.hunter.SquireHerbiboarConfig;
import squire.gg.hunter.SquireHerbiboarPlugin;

@TaskDesc(name = "Checking Supplies", priority = 1337)
public class SupplyCheckTask extends Task {
    private final SquireHerbiboarConfig config;
    private final SquireHerbiboarPlugin plugin;
    private final HerbiboarHunt hunt;

    @Inject
    public SupplyCheckTask(SquireHerbiboarPlugin plugin, SquireHerbiboarConfig config, HerbiboarHunt hunt) {
        this.plugin = plugin;
        this.config = config;
        this.hunt = hunt;
    }

    private static int[] intPool;

    private static String[] stringPool;

    public boolean run() {
        // Any phase other than STARTING skips all checks.
        if (notSame(hunt.getStatus(), HerbiboarPhase.STARTING))
        {
            return intPool[0] != 0;
        }

        EnergyRestoration restore = config.useEnergyRestoration();
        // Restoration is checked only when one is configured; with none held, it stops here, so
        // the free-slot check is not reached.
        if (notSame(restore, EnergyRestoration.NONE) && isZero(Inventory.getCount(restore.getItemIds()))) {
            Log.info(stringPool[intPool[0]]);
            plugin.setReady(intPool[1] != 0);
            return intPool[0] != 0;
        }
        // Inclusive: 5 free slots triggers the message, 6 does not.
        if (lessOrEqual(Inventory.getFreeSlots(), 5)) {
            Log.info(stringPool[intPool[1]]);
            plugin.setReady(intPool[1] != 0);
        }
        return intPool[0] != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean notSame(Object o, Object o2) {
        return o != o2;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key repeated by position.
     */
    private static String xorDecode(final String s, final String key)
    {
        final String da = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyPointer = 0;
        for (final char c : da.toCharArray())
            {
                sb.append((char) (c ^ keyChars[keyPointer++ % keyChars.length]));
            }
        return String.valueOf(sb);
    }

    /**
     * intPool[0] and intPool[1] give false and true in the boolean tests and index the two
     * messages.
     */
    private static void initIntPool()
    {
        final int[] array = new int[4];
        array[0] = 0;
        array[1] = 1;
        array[2] = 5;
        array[3] = 2;
        intPool = array;
    }

    private static void initStringPool()
    {
        final String[] array = new String[intPool[3]];
        array[intPool[0]] = xorDecode("", "");
        array[intPool[1]] = xorDecode("", "");
        stringPool = array;
    }

    static
    {
        // Must run first: initStringPool sizes its array from intPool[3] (2) and indexes with pool
        // values.
        initIntPool();
        initStringPool();
    }
}
