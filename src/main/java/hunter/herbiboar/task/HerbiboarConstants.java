package hunter.herbiboar.task;

// The groups of search spots.
public enum HerbiboarConstants {

    /**
     * These are the group letters that HerbiboarTrail spots carry, A to K.
     */
    A, B, C, D, E, F, G, H, I, J, K;

    // The spot south of the hardwood grove, whose holes the 70-Agility shortcut crosses.
    public static final HerbiboarConstants TARGET_GROUP = K;

}
