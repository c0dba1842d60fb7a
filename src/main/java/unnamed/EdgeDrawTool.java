/*
 * Draws bonds from the active atom with a live preview. A press goes through onMouseEntered, which
 * does one of three things: it places a first atom when nothing is active, stages a provisional
 * atom and bond in the selection when an atom is active, or retypes an active bond. Dragging moves
 * the provisional atom and snaps it onto another atom under the cursor, flagging it special. On
 * release, that flag decides between bonding to the existing atom and committing the preview
 * through BondAddEdit. The selected atom and bond are the state shared between these handlers, and
 * onCancel and onDeactivate clear them.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.vecmath.Point3f;

/**
 * The EdgeDrawTool catches mouse events over the active renderable to create and delete edges.
 */
public final class EdgeDrawTool extends CanvasToolBase {

    /**
     * The default bond type of an edge.
     */
    private BondType edgeType;



    /**
     * Construct a new EdgeDrawTool instance.
     * no parameters.
     */
    public EdgeDrawTool() {

    }

    /**
     * A press is handled exactly like onMouseEntered, so both start a stroke the same way.
     */
    @Override
    protected final void onMousePressed(final MouseEvent e) {
        onMouseEntered(e);
    }

    @Override
    protected final void onCancel() {
        // Drops the provisional atom and bond without applying them; unlike onDeactivate, the
        // active object stays set.
        getProject().getCursors().useLabelCursor();
        getProject().getObjects().getSelection().setSelectedAtom(null);
        getProject().getObjects().getSelection().setSelectedBond(null);
    }

    @Override
    protected final void onFinish() {

    }

    @Override
    protected final void onDeactivate() {
        // The active object is cleared as well, so the next press takes the no-active-object
        // branch and places a new atom.
        getProject().getObjects().getSelection().setSelectedAtom(null);
        getProject().getObjects().getSelection().setSelectedBond(null);
        getProject().getObjects().getSelection().setActiveObject(null);
        getProject().refresh();
    }

    @Override
    protected final void onKeyPressed(final KeyEvent e) {

    }

    @Override
    protected final void onKeyReleased(final KeyEvent e) {

    }

    @Override
    protected final void onMouseDragged(final MouseEvent e) {
        Renderable r;
        Renderable hover;
        Atom activeAtom;
        // The drag only acts while a stroke is in progress, meaning an atom is active and
        // onMouseEntered has staged a provisional atom.
        if ((r = getProject().getObjects().getSelection().getActiveObject()) != null
                && r instanceof Atom &&
                getProject().getObjects().getSelection().getSelectedAtom() != null) {
            activeAtom = (Atom) r;
            hover = getProject().getViewHost().getEffects().pick(e.getPoint(), true, false, false);

            // Special is cleared first and set again only when the drag snaps onto another atom.
            // onMouseReleased reads this flag to choose between bonding to an existing atom and
            // committing the preview.
            getProject().getObjects().getSelection().getSelectedAtom().setSpecial(false);
            // With nothing under the cursor, the provisional atom follows the pointer, unprojected
            // with the active atom's coordinates as reference.
            if (hover == null) {
                Point3f base = getProject().getViewHost().unprojectPoint(e.getX(), e.getY(),
                        activeAtom.getCoordinates(), 0.0);
                getProject().getObjects().getSelection().getSelectedAtom().getCoordinates().set(base);
            } else if (hover == activeAtom) {
                // Back over the start atom, the preview returns to the computeHydrogenPosition
                // offset, using the same 1.4 as when it was staged.
                getProject().getObjects().getSelection().getSelectedAtom().getCoordinates().set(
                        BondAddEdit.computeHydrogenPosition(activeAtom, 1.4F));
            } else {
                // Over any other pick, the preview takes that object's coordinates and is flagged
                // special.
                getProject().getObjects().getSelection().getSelectedAtom()
                        .getCoordinates().set(((Atom) hover).getCoordinates());
                getProject().getObjects().getSelection().getSelectedAtom().setSpecial(true);
            }
            getProject().refresh();
        }
    }

    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        selectAt(e, true, true, false);
    }

    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        Renderable r;
        // With no active object, a standalone atom is created at depth 0.5, applied, recorded in
        // history and made active.
        if ((r = getProject().getObjects().getSelection().getActiveObject()) == null) {
            AddAtomAsMoleculeAction action;
            Point3f result = getProject().getViewHost()
                    .unprojectPoint(e.getX(), e.getY(), null, 0.5);
            Atom a = new Atom(result);
            action = new AddAtomAsMoleculeAction(getProject(), a);
            action.apply();
            getProject().getHistory().pushState(action, true);
            getProject().getObjects().getSelection().setActiveObject(a);
            // When no starting atom is required, the call recurses; because the new atom is now
            // active, the Atom branch stages a preview in the same press and does the refresh.
            if (!Preferences.drawingRequireStartingAtom.value) {
                onMouseEntered(e);
                return;
            }
            getProject().refresh();
        } else if (r instanceof Atom) {
            Atom a = (Atom) r;

            // The provisional atom and bond are only put into the selection and not applied. They
            // are committed in onMouseReleased.
            Point3f p = new Point3f(BondAddEdit.computeHydrogenPosition(a, 1.4F));
            Atom hAtom = new Atom(p);

            getProject().getObjects().getSelection().setSelectedAtom(hAtom);

            // The bond is built unattached and then given its ends, with the staged atom as atom
            // 2; the project itself is unchanged until release.
            Bond b = new Bond(null, null, edgeType);
            b.setAtom1(a);
            b.setAtom2(hAtom);
            getProject().getObjects().getSelection().setSelectedBond(b);
            getProject().refresh();
        } else if (r instanceof Bond) {
            Bond bo = (Bond) r;
            BondType newType = edgeType;
            // For the single edge type without the override preference, the new type comes from
            // BondType.nextOf on the current order instead of being single.
            if (edgeType == BondType.SINGLE && !Preferences.drawingSingleBondsOverride.value) {
                newType = BondType.nextOf(bo.getBondOrder(), true);
            }
            // No action is made when the type would not change; for example, edgeType DOUBLE on a
            // bond already DOUBLE leaves history untouched.
            if (bo.getBondOrder() != newType) {
                SetBondTypeAction action = new SetBondTypeAction(getProject(), bo, newType);
                action.apply();
                getProject().getHistory().pushState(action, true);
                getProject().refresh();
            }
        }
    }

    @Override
    protected final void onMouseReleased(final MouseEvent e) {
        Renderable r;
        Renderable hover;
        if ((r = getProject().getObjects().getSelection().getActiveObject()) != null
                && r instanceof Atom &&
                getProject().getObjects().getSelection().getSelectedAtom() != null) {
            Perspective action = null;
            // Special means the drag ended snapped onto another atom, so the release links to that
            // atom instead of adding the staged one.
            if (getProject().getObjects().getSelection().getSelectedAtom().isSpecial()) {
                Atom activeAtom = (Atom) r;
                hover = getProject().getViewHost().getEffects().pick(e.getPoint(),
                        true, false, false);
                Bond b = null;
                // Looks for a bond already joining the active atom to the hovered one, so an
                // existing pair is retyped rather than given a second bond.
                for (Bond2 eb : (java.util.Set<Bond2>) activeAtom.getBonds()) {
                    if (eb.getOtherAtom(activeAtom) == hover) {
                        b = (Bond) eb;
                        break;
                    }
                }
                if (b == null) {
                    action = new AddBondCommand(getProject(), new Bond(activeAtom, (Atom) hover, edgeType));
                } else {
                    BondType newType = edgeType;
                    if (edgeType == BondType.SINGLE && !Preferences.drawingSingleBondsOverride.value) {
                        newType = BondType.nextOf(b.getBondOrder(), true);
                    }
                    // An existing bond is retyped by the same rule as a press on a bond; if the
                    // type already matches, action stays null.
                    if (b.getBondOrder() != newType) {
                        action = new SetBondTypeAction(getProject(), b, newType);
                    }
                }
            } else {
                // Otherwise the staged pair is committed; prepare is called on the bond before
                // BondAddEdit takes it.
                getProject().getObjects().getSelection().getSelectedBond().prepare();
                action = new BondAddEdit(getProject(), getProject().getObjects().getSelection()
                        .getSelectedBond());
            }

            // The preview is cleared only when an action was applied; onMouseMoved then reruns
            // selectAt at the release point.
            if (action != null) {
                action.apply();
                getProject().getHistory().pushState(action, true);
                getProject().getObjects().getSelection().setSelectedAtom(null);
                getProject().getObjects().getSelection().setSelectedBond(null);
                onMouseMoved(e);
                getProject().refresh();
            }
        }

    }

    /**
     * Sets the default edge type of a new edge.
     * @param edgeType The edge type of new edges.
     */
    public final void setEdgeType(final BondType edgeType) {
        // Stored as given and read whenever a bond is staged, added or retyped, so a change
        // applies from the next press.
        this.edgeType = edgeType;
    }

}
