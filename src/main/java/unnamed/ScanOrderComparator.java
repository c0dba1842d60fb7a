/*
 * Sorts Citation objects by ascending getOrder value. For example, orders 3 and 5 give -2, so the
 * first citation comes first.
 */
package unnamed;

import java.util.Comparator;

final class ScanOrderComparator implements Comparator{

    private ReferencesDialog dialog;

    ScanOrderComparator(ReferencesDialog referencesDialog) {
        this.dialog = referencesDialog;
    }

    @Override
    public final int compare(Object o, Object o1) {
        Citation r1 = (Citation) o;
        Citation r2 = (Citation) o1;
        if (r1.getOrder() == r2.getOrder()) return 0;
        return (r1.getOrder() - r2.getOrder());
    }

}
