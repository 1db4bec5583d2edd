/*
 * Each constant is one search spot on plane 0, with its group and the trails that lead to it; each
 * TrailToSpot holds a varbit, the value that leads here and a footprint id, and the ids match
 * TrapStage's names (31318 is TrapStage.TRAIL_31318, varbit 5742). A varbit appears under two
 * spots, once for each value, so the pair says which end of a trail is meant. The two static
 * lookups scan every constant on each call.
 */
package hunter.herbiboar.task;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

// The search spots: each with its group, its point and the trails that lead to it.
@Getter
public enum HerbiboarTrail {

    /**
     * Varbit 5742 with value 1 leads here and with value 2 leads to B_SEAWEED, which matches
     * TrapStage.TRAIL_31318: its first pair of points holds this spot for value 1, and its second
     * pair holds B_SEAWEED's point for value 2.
     */
    A_MUSHROOM(HerbiboarConstants.A, 3670, 3889, new TrailToSpot(5742, 1, 31318), new TrailToSpot(5743, 1, 31321)),
    A_MUD_PATCH(HerbiboarConstants.A, 3672, 3890, new TrailToSpot(5738, 2, 31306)),
    /**
     * Four trails end at this spot, the most of any constant.
     */
    B_SEAWEED(HerbiboarConstants.B, 3728, 3893, new TrailToSpot(5741, 2, 31315), new TrailToSpot(5742, 2, 31318),
        new TrailToSpot(5769, 1, 31336), new TrailToSpot(5770, 1, 31339)),
    C_MUSHROOM(HerbiboarConstants.C, 3697, 3875, new TrailToSpot(5737, 2, 31303)),
    C_MUD_PATCH(HerbiboarConstants.C, 3699, 3875, new TrailToSpot(5740, 1, 31312), new TrailToSpot(5741, 1, 31315)),
    D_MUD_PATCH(HerbiboarConstants.D, 3708, 3876, new TrailToSpot(5746, 1, 31330), new TrailToSpot(5768, 1, 31333)),
    D_SEAWEED(HerbiboarConstants.D, 3710, 3877, new TrailToSpot(5740, 2, 31312), new TrailToSpot(5770, 2, 31339)),
    E_MUSHROOM(HerbiboarConstants.E, 3668, 3865, new TrailToSpot(5771, 1, 31342), new TrailToSpot(5772, 1, 31345)),
    E_MUD_PATCH(HerbiboarConstants.E, 3667, 3862, new TrailToSpot(5743, 2, 31321)),
    F_MUSHROOM(HerbiboarConstants.F, 3681, 3860, new TrailToSpot(5744, 1, 31324), new TrailToSpot(5745, 1, 31327),
        new TrailToSpot(5771, 2, 31342)),
    F_MUD_PATCH(HerbiboarConstants.F, 3681, 3859, new TrailToSpot(5739, 2, 31309)),
    G_MUSHROOM(HerbiboarConstants.G, 3694, 3847, new TrailToSpot(5768, 2, 31333), new TrailToSpot(5775, 1, 31354)),
    G_MUD_PATCH(HerbiboarConstants.G, 3698, 3847, new TrailToSpot(5745, 2, 31327)),
    H_SEAWEED_EAST(HerbiboarConstants.H, 3715, 3851, new TrailToSpot(5776, 1, 31357), new TrailToSpot(5777, 1, 31360)),
    H_SEAWEED_WEST(HerbiboarConstants.H, 3713, 3850, new TrailToSpot(5746, 2, 31330), new TrailToSpot(5747, 1, 31363)),
    I_MUSHROOM(HerbiboarConstants.I, 3680, 3838, new TrailToSpot(5773, 1, 31348), new TrailToSpot(5774, 1, 31351)),
    I_MUD_PATCH(HerbiboarConstants.I, 3680, 3836, new TrailToSpot(5744, 2, 31324), new TrailToSpot(5772, 2, 31345)),
    J_MUD_PATCH(HerbiboarConstants.J, 3713, 3840, new TrailToSpot(5776, 2, 31357), new TrailToSpot(5750, 1, 31372)),
    /**
     * The one spot of HerbiboarConstants.TARGET_GROUP, reached by three trails.
     */
    K_MUD_PATCH(HerbiboarConstants.K, 3706, 3811, new TrailToSpot(5773, 2, 31348), new TrailToSpot(5748, 1, 31366),
        new TrailToSpot(5749, 1, 31369));

    private final HerbiboarConstants group;
    private final WorldPoint point;
    private final List<TrailToSpot> spots;

    /**
     * ImmutableList.copyOf takes a copy of the varargs, so the spot lists can't be changed later,
     * and a null element would make it throw.
     */
    HerbiboarTrail(HerbiboarConstants group, int x, int y, TrailToSpot... spots) {
        this.group = group;
        this.point = new WorldPoint(x, y, 0);
        this.spots = ImmutableList.copyOf(spots);
    }

    // True for a footprint id of any spot's trail.
    public static boolean isTrailObject(int id) {
        // A footprint id listed under two spots (31318 is under both A_MUSHROOM and B_SEAWEED)
        // matches through either, and the first match ends the scan.
        return Arrays.stream(values()).flatMap(trail -> trail.spots.stream())
            .anyMatch(spot -> spot.getFootprintIds().contains(id));
    }

    // True for the point of a search spot.
    public static boolean isTrailLocation(WorldPoint point) {
        // WorldPoint equality compares x, y and plane, so the point must be exact: a point one
        // tile off, or on another plane, gives false.
        return Arrays.stream(values()).anyMatch(trail -> trail.point.equals(point));
    }

}
