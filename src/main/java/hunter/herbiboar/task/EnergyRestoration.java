package hunter.herbiboar.task;

import lombok.Getter;

// What restores run energy: the item ids of its doses.
@Getter
public enum EnergyRestoration {

    /**
     * NONE has no item ids: its array is empty, never null.
     */
    NONE,
    STAMINA_POTION(12625, 12627, 12629, 12631);

    private final int[] itemIds;

    EnergyRestoration(int... itemIds) {
        this.itemIds = itemIds;
    }

}
