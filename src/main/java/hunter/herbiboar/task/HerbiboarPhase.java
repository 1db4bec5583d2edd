package hunter.herbiboar.task;

/**
 * The tests see STARTING with no trail, then PATHING, INSPECTING and FINISHING.
 */
public enum HerbiboarPhase {

    STARTING,
    PATHING,
    INSPECTING,
    FINISHING,
    HARVESTING

}
