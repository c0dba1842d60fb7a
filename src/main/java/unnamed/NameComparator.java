/*
 * Orders any two objects by comparing their toString text with case-sensitive String.compareTo.
 */
package unnamed;

import java.util.Comparator;

final class NameComparator implements Comparator {

    private ReferencesDialog dialog;

    NameComparator(ReferencesDialog referencesDialog) {
        this.dialog = referencesDialog;
    }

    @Override
    public final int compare(Object o, Object o1) {
        return o.toString().compareTo(o1.toString());
    }

}
