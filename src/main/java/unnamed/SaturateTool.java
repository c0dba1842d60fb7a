/*
 * Saturates bonds as an undoable step. The constructor keeps every bond in the given list whose
 * order is not single, together with that bond's original order. `apply` sets each kept bond to
 * single, `restore` puts each original order back by matching index, and `describe` summarizes the
 * kept bonds. A null list leaves nothing to change.
 */
package unnamed;

import java.util.ArrayList;

public final class SaturateTool extends Perspective {

    private final ArrayList entries;
    private final BondType[] spinTypes;

    public SaturateTool(EditorApp app1, ArrayList bonds) {

        super(app1);

        entries = new ArrayList();

        if (bonds != null) {

            DrawableBond b;

            for (DrawableBond bond : (ArrayList<DrawableBond>) bonds) {
                // Bonds that are already single are left out, so `restore` never touches them.
                if ((b = bond).getBondOrder() != BondType.SINGLE) {
                    entries.add(b);
                }
            }
        }

        // This array is parallel to `entries`, so index i here holds the order that bond i had
        // before saturation.
        spinTypes = new BondType[entries.size()];

        for (int i = 0; i < spinTypes.length; i++) {
            spinTypes[i] = ((DrawableBond) entries.get(i)).getBondOrder();
        }
    }

    @Override
    public final void apply() {
        Bond2 target;
        for (Bond2 bond : (ArrayList<Bond2>) entries) {
            (target = bond).setBondOrder(BondType.SINGLE);
        }
    }

    @Override
    public final String describe() {
        return "Saturated " + summarize(null, entries, null, null, null);
    }

    @Override
    public final void restore() {
        for (int i = 0; i < spinTypes.length; i++) {
            ((DrawableBond) entries.get(i)).setBondOrder(spinTypes[i]);
        }
    }

    public final ArrayList getEntries() {
        return entries;
    }
}
