/*
 * Decides which step of the hunt the player is in by checking, in a fixed order, the named NPC's
 * animation, the injected tracker's group and varbit state, one game varbit, and the first active
 * TrapStage. It also finds the trap object at a given tile. getStatus relies on findNextTrap,
 * which writes each stage's state as a side effect, so stage states reflect the most recent status
 * check. A static block fills the int and string pools first, because every constant list and
 * every later string lookup indexes into them.
 */
package hunter.herbiboar.task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

public class HerbiboarHunt {
    public static final String TARGET_NAME;
    public static final List<Integer> START_OBJECT_IDS;
    public static final List<WorldPoint> TRAP_POINTS;

    private static int[] intPool;

    private static String[] stringPool;

    /**
     * Supplies the current group and varbit state; both must be empty (null and 0) for the early
     * STARTING result.
     */
    @Inject
    private TileObjectCache tracker;

    /**
     * Order matters: HARVESTING is tested before any tracker state, so a nearby named NPC with any
     * animation other than 7690 wins even while trap varbits are set.
     */
    public HerbiboarPhase getStatus() {
        NPC herbiboar = NPCs.getNearest(n -> n.getName().equals(stringPool[intPool[0]]));
        if (nonNull(herbiboar) && notEquals(herbiboar.getAnimation(), 7690)) {
            return HerbiboarPhase.HARVESTING;
        }
        HerbiboarConstants group = tracker.getCurrentGroup();
        int state = tracker.getVarbitState();
        if (isNull(group) && isZero(state)) {
            return HerbiboarPhase.STARTING;
        }
        // Any positive value of varbit 5766 means FINISHING, checked before the trap scan so a
        // finished hunt never reports PATHING.
        if (isPositive(Vars.getBit(5766))) return HerbiboarPhase.FINISHING;
        // Called on every status check, so each TrapStage's stored state is refreshed here.
        TrapStage stage = this.findNextTrap();
        if (isNull(stage)) {
            return HerbiboarPhase.STARTING;
        }
        WorldPoint[] points = stage.getLocations();
        // Falls back to the second location when the first is null.
        WorldPoint destination = points[0];
        if (isNull(destination)) destination = points[1];
        // Strictly greater than 7: a destination 8 tiles away gives PATHING, one 7 tiles away
        // gives INSPECTING.
        if (greaterThan(destination.distanceTo(Players.getLocal()), 7)) return HerbiboarPhase.PATHING;
        return HerbiboarPhase.INSPECTING;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean notEquals(int left, int right) {
        return left != right;
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    /**
     * Hashes the key, uses the whole digest as the key material, and decrypts the Base64 input
     * with the algorithm names given; any exception is printed and turns into a null result.
     */
    private static String desDecryptDefault(final String encryptedString, final String encryptionKey)
    {
        try
            {
                final MessageDigest md = MessageDigest.getInstance("");
                final byte[] digestOfPassword = md.digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
                final SecretKeySpec key = new SecretKeySpec(digestOfPassword, "");

                final Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, key);

                final byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
                return new String(plainText, StandardCharsets.UTF_8);
            }
        catch (final Exception ex)
            {
                ex.printStackTrace();
                return null;
            }
    }

    /**
     * Same as desDecryptDefault, but only the first 8 digest bytes are kept, the length of a DES
     * key, and the cipher is DES.
     */
    private static String desDecrypt(final String encryptedString, final String encryptionKey)
    {
        try
            {
                final MessageDigest md = MessageDigest.getInstance("");
                final byte[] digestOfPassword = md.digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
                final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digestOfPassword, 8), "DES");

                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, key);

                final byte[] plainText = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
                return new String(plainText, StandardCharsets.UTF_8);
            }
        catch (final Exception ex)
            {
                ex.printStackTrace();
                return null;
            }
    }

    /**
     * Base64-decodes the input, then XORs each char with the key cycled by position; for example,
     * with a 3-char key the fifth char uses key char 1 (4 % 3).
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

    // Returns the first stage whose varbit is 1 or 2 and stores that value on it; skipped stages are set to -1.
    public TrapStage findNextTrap() {
        for (TrapStage stage : TrapStage.values()) {
            int val = Vars.getBit(stage.getVarbit());
            // Only the values 1 and 2 select a stage; 0 or any other value marks it -1 and moves
            // on, so stage order in values() sets priority.
            if (notEquals(val, 1) && !isEqual(val, 2)) {
                stage.setState(-1);
                continue;
            }
            stage.setState(val);
            return stage;
        }
        return null;
    }

    private static boolean isNull(final Object object) {
        return object == null;
    }

    private static boolean nonNull(final Object object) {
        return object != null;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    static {
        // Fixed lookup values; every later index and constant below is read back from this array,
        // so it must be filled before the string pool or lists.
        final int[] array = new int[36];
        array[0] = 0;
        array[1] = 1;
        array[2] = 2;
        array[3] = -1;
        array[4] = 7690;
        array[5] = 5766;
        array[6] = 7;
        array[7] = 3;
        array[8] = 5;
        array[9] = 30519;
        array[10] = 30520;
        array[11] = 30521;
        array[12] = 30522;
        array[13] = 4;
        array[14] = 30523;
        array[15] = 9;
        array[16] = 3693;
        array[17] = 3798;
        array[18] = 3702;
        array[19] = 3808;
        array[20] = 3703;
        array[21] = 3826;
        array[22] = 3710;
        array[23] = 3881;
        array[24] = 3700;
        array[25] = 3877;
        array[26] = 3715;
        array[27] = 3840;
        array[28] = 6;
        array[29] = 3751;
        array[30] = 3849;
        array[31] = 3685;
        array[32] = 3869;
        array[33] = 8;
        array[34] = 3681;
        array[35] = 3863;
        intPool = array;
        // Four entries (intPool[13] is 4); TARGET_NAME takes entry 3, and findTrapObject reads
        // entries 1 and 2 as action names.
        final String[] array2 = new String[intPool[13]];
        array2[intPool[0]] = desDecrypt("", "");
        array2[intPool[1]] = desDecrypt("", "");
        array2[2] = xorDecode("", "");
        array2[intPool[7]] = desDecryptDefault("", "");
        stringPool = array2;
        TARGET_NAME = stringPool[intPool[7]];
        // Five ids, intPool[9] through intPool[12] plus intPool[14].
        final Integer[] array3 = new Integer[intPool[8]];
        array3[intPool[0]] = intPool[9];
        array3[intPool[1]] = intPool[10];
        array3[intPool[2]] = intPool[11];
        array3[intPool[7]] = intPool[12];
        array3[intPool[13]] = intPool[14];
        START_OBJECT_IDS = Arrays.asList(array3);
        // Nine points on plane 0 (intPool[0]); the indices come from the pool, e.g. intPool[28] is
        // 6, giving slot 6 the point (3751, 3849, 0).
        final WorldPoint[] array4 = new WorldPoint[intPool[15]];
        array4[intPool[0]] = new WorldPoint(intPool[16], intPool[17], intPool[0]);
        array4[intPool[1]] = new WorldPoint(intPool[18], intPool[19], intPool[0]);
        array4[intPool[2]] = new WorldPoint(intPool[20], intPool[21], intPool[0]);
        array4[intPool[7]] = new WorldPoint(intPool[22], intPool[23], intPool[0]);
        array4[intPool[13]] = new WorldPoint(intPool[24], intPool[25], intPool[0]);
        array4[intPool[8]] = new WorldPoint(intPool[26], intPool[27], intPool[0]);
        array4[intPool[28]] = new WorldPoint(intPool[29], intPool[30], intPool[0]);
        array4[intPool[6]] = new WorldPoint(intPool[31], intPool[32], intPool[0]);
        array4[intPool[33]] = new WorldPoint(intPool[34], intPool[35], intPool[0]);
        TRAP_POINTS = Arrays.asList(array4);
    }

    /**
     * Returns null for a null tile; otherwise it returns the first object at the tile that sits
     * exactly on it and offers either of the two stored actions.
     */
    public TileObject findTrapObject(final WorldPoint worldPoint)
    {
        if (isNull(worldPoint))
            {
                return null;
            }
        return TileObjects.getFirstAt(worldPoint, (to) -> {
                if (isNonZero(to.getWorldLocation().equals(worldPoint) ? 1 : 0))
                    {
                        return isNonZero(to.hasAction(stringPool[intPool[1]], stringPool[intPool[2]]) ? 1 : 0);
                    }
                // intPool[0] is 0, so this rejects objects whose location differs from the tile.
                return intPool[0] != 0;
            });
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }
}
