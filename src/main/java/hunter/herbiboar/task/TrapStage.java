/*
 * Each constant is one trail with its varbit and four points (null where there is no object).
 * HerbiboarHunt.findNextTrap stores the varbit's value in state, and getLocations uses it to pick
 * a pair of points. An enum constant exists once per JVM, so state is shared by every user and
 * keeps its value from one hunt, or one test, to the next.
 */
package hunter.herbiboar.task;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

// The trails, named by their footprint id: each with its varbit and its four object points (null where none).
public enum TrapStage {

    TRAIL_31303(5737, null, at(3697, 3875), null, at(3699, 3875)),
    TRAIL_31306(5738, null, at(3672, 3890), null, at(3670, 3889)),
    TRAIL_31309(5739, null, at(3681, 3859), null, at(3681, 3860)),
    TRAIL_31312(5740, at(3699, 3875), at(3710, 3877), at(3697, 3875), at(3708, 3876)),
    TRAIL_31315(5741, at(3699, 3875), at(3728, 3893), at(3697, 3875), null),
    TRAIL_31318(5742, at(3670, 3889), at(3728, 3893), at(3672, 3890), null),
    TRAIL_31321(5743, at(3670, 3889), at(3667, 3862), at(3672, 3890), at(3668, 3865)),
    TRAIL_31324(5744, at(3681, 3860), at(3680, 3836), at(3681, 3859), at(3680, 3838)),
    TRAIL_31327(5745, at(3681, 3860), at(3698, 3847), at(3681, 3859), at(3694, 3847)),
    TRAIL_31330(5746, at(3708, 3876), at(3713, 3850), at(3710, 3877), at(3715, 3851)),
    TRAIL_31333(5768, at(3708, 3876), at(3694, 3847), at(3710, 3877), at(3698, 3847)),
    TRAIL_31336(5769, at(3728, 3893), null, null, null),
    TRAIL_31339(5770, at(3728, 3893), at(3710, 3877), null, at(3708, 3876)),
    TRAIL_31342(5771, at(3668, 3865), at(3681, 3860), at(3667, 3862), at(3681, 3859)),
    TRAIL_31345(5772, at(3668, 3865), at(3680, 3836), at(3667, 3862), at(3680, 3838)),
    TRAIL_31348(5773, at(3680, 3838), at(3706, 3811), at(3680, 3836), null),
    TRAIL_31351(5774, at(3680, 3838), null, at(3680, 3836), null),
    TRAIL_31354(5775, at(3694, 3847), null, at(3698, 3847), null),
    TRAIL_31357(5776, at(3715, 3851), at(3713, 3840), at(3713, 3850), null),
    TRAIL_31360(5777, at(3715, 3851), null, at(3713, 3850), null),
    TRAIL_31363(5747, at(3713, 3850), null, at(3715, 3851), null),
    TRAIL_31366(5748, null, null, null, null),
    TRAIL_31369(5749, at(3706, 3811), null, null, null),
    TRAIL_31372(5750, at(3713, 3840), null, null, null);

    @Getter
    private final int varbit;
    /**
     * Every constructor call passes exactly four points, so indexes 0 to 3 always exist.
     */
    private final WorldPoint[] points;
    // the varbit's value that HerbiboarHunt.findNextTrap stored
    @Setter
    private int state;

    /**
     * The varargs array is stored as given, not copied.
     */
    TrapStage(int varbit, WorldPoint... points) {
        this.varbit = varbit;
        this.points = points;
    }

    // The objects to search: for the state 1 at points 1 and 3, for 2 at points 2 and 4.
    public WorldPoint[] getLocations() {
        // Any state but 1 takes the second pair, including the 0 that an unset state holds.
        // TRAIL_31318 with state 1 gives (3670, 3889) and (3672, 3890); with state 2 it gives
        // (3728, 3893) and null. A new array is made on each call, but it may hold nulls, and
        // TRAIL_31366 holds only nulls.
        return state == 1
            ? new WorldPoint[]{points[0], points[2]}
            : new WorldPoint[]{points[1], points[3]};
    }

    /**
     * The plane is always 0.
     */
    private static WorldPoint at(int x, int y) {
        return new WorldPoint(x, y, 0);
    }

}
