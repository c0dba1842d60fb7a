package unnamed;

import java.util.ArrayList;

/**
 * A multiplied prefix of a name, such as the "hydro" of "2,3-dihydro", with the locants it
 * applies to.
 */
public final class Multiplier {

    private final String name;
    private final ArrayList locants;

    /**
     * @param locants the locants, or null to start with none
     */
    public Multiplier(String name, ArrayList locants) {
        this.name = name;
        this.locants = locants == null ? new ArrayList() : locants;
    }

    public final String getName() {
        return name;
    }

    public final ArrayList getLocants() {
        return locants;
    }

    /** The locants in ascending order, ranked as a locant set (FirstNonNullIndexFinder picks the lowest). */
    public final AtomIndexList getValue() {
        AtomIndexList sorted = new AtomIndexList();
        sorted.addAll(locants);
        sorted.sort((a, b) -> ((Locant) a).compareWith((Locant) b));
        return sorted;
    }

    /**
     * The locants in ascending order joined by commas, with a hyphen before and after when asked:
     * 2 and 4 with a trailing hyphen give "2,4-".
     */
    public final String formatLocants(boolean leadingHyphen, boolean trailingHyphen) {
        ArrayList sorted = new ArrayList(locants);
        sorted.sort((a, b) -> ((Locant) a).compareWith((Locant) b));
        StringBuilder sb = new StringBuilder(leadingHyphen ? "-" : "");
        for (int i = 0; i < sorted.size(); i++) {
            if (i > 0)
                sb.append(',');
            sb.append(sorted.get(i));
        }
        return sb.append(trailingHyphen ? "-" : "").toString();
    }
}
