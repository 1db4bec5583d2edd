package hunter.herbiboar.task;

import net.runelite.api.coords.WorldPoint;

// The start spots of a hunt.
public enum TrailState {

    /**
     * MIDDLE is the start rock's point in the example and the tests.
     */
    MIDDLE(3686, 3870),
    LEPRECHAUN(3705, 3830),
    CAMP_ENTRANCE(3704, 3810),
    GHOST_MUSHROOM(3695, 3800),
    DRIFTWOOD(3751, 3850);

    private final WorldPoint location;

    TrailState(int x, int y) {
        this.location = new WorldPoint(x, y, 0);
    }

    // The start at the point, else null.
    public static TrailState fromLocation(WorldPoint point) {
        for (TrailState state : values()) {
            // Only an exact match counts: a tile next to a start spot gives null.
            if (state.location.equals(point)) {
                return state;
            }
        }
        return null;
    }

}
