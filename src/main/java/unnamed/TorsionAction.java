/*
 * Flips the part of a molecule on the end-atom side of a bond by mirroring it across the bond's
 * axis. The constructor collects the affected atoms once, using selection flags as visited marks.
 * When the stereo preference is on, it also records which of those atoms carry a stereo
 * configuration so their stereo can be inverted with each flip. Restore repeats apply.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TorsionAction extends Perspective {
    private final DrawableBond bond;
    private final ArrayList affectedAtoms;
    private final ArrayList flaggedAtoms = new ArrayList();

    public TorsionAction(EditorApp editorApp, DrawableBond drawableBond) {
        super(editorApp);
        this.bond = drawableBond;
        // Needs both atoms and a model; otherwise affectedAtoms is set to ActionKind.NONE instead.
        if (drawableBond != null && drawableBond.getBeginAtom() != null && drawableBond.getEndAtom() != null && drawableBond.getBeginAtom().getModel() != null) {
            this.affectedAtoms = new ArrayList(drawableBond.getBeginAtom().getModel().getAtoms().size());
            Iterator iterator = drawableBond.getBeginAtom().getModel().getAtoms().iterator();
            while (iterator.hasNext()) {
                Atom3 atom3 = (Atom3) iterator.next();
                // Clears every selection flag so the flags can serve as visited marks for the walk
                // below.
                atom3.setSelected(false);
            }
            // Marking the begin atom stops the walk from crossing the bond back through it. If a
            // ring links the two sides, the walk still reaches the far side by the other path.
            drawableBond.getBeginAtom().setSelected(true);
            drawableBond.getEndAtom().setSelected(true);
            // Breadth-first walk from the end atom collects every atom on its side of the bond
            LinkedQueue queue = new LinkedQueue();
            queue.offer(drawableBond.getEndAtom());
            while (!queue.isEmpty()) {
                Atom3 node = (Atom3) queue.remove();
                this.affectedAtoms.add(node);
                Iterator iterator2 = node.getBonds().iterator();
                while (iterator2.hasNext()) {
                    Bond2 parent = (Bond2) iterator2.next();
                    Atom3 other = parent.getOtherAtom(node);
                    // Skipping atoms that are already selected means each atom is queued only
                    // once.
                    if (other.isSelected()) continue;
                    other.setSelected(true);
                    queue.offer(other);
                }
            }
            // Stereo is resolved on the whole model, but only affected atoms that ended up with
            // the configuration property are recorded.
            if (Preferences.cheminformaticsStructureFlipRetainStereo.value) {
                final StereoConfigResolver stereoConfigResolver = new StereoConfigResolver(drawableBond.getBeginAtom().getModel());
                stereoConfigResolver.resolveStereo();
                for (Atom3 atom : (ArrayList<Atom3>) this.affectedAtoms) {
                    if (!atom.getProperties().containsKey("cip_resolver_configuration")) continue;
                    this.flaggedAtoms.add(atom);
                }
            }
        } else {
            this.affectedAtoms = ActionKind.NONE;
        }
    }

    @Override
    public final void apply() {
        rotateTorsion();
    }

    @Override
    public final String describe() {
        return "Executed a torsion on a bond";
    }

    @Override
    public final void restore() {
        rotateTorsion();
    }

    private void rotateTorsion() {
        double angle;
        if (this.bond == null || this.bond.getBeginAtom() == null || this.bond.getEndAtom() == null) {
            return;
        }
        // Angle of the bond from the begin atom to the end atom; the end atom is the pivot of the
        // mirror.
        double bondAngle = GeometryUtil.computeAngle(this.bond.getBeginAtom().getPosition2D(), this.bond.getEndAtom().getPosition2D(), 0.0, false);
        // Mirror each affected atom across the bond axis, around the end atom
        Iterator iterator = this.affectedAtoms.iterator();
        while (iterator.hasNext()) {
            DrawableAtom atom3 = (DrawableAtom) iterator.next();
            double atomAngle = GeometryUtil.computeAngle(this.bond.getEndAtom().getPosition2D(), atom3.getPosition2D(), 0.0, false);
            double distance = this.bond.getEndAtom().getPosition2D().distance(atom3.getPosition2D());
            // The new position is the end atom plus distance along angle 2·bondAngle − atomAngle,
            // with y using minus the sine. For example, bondAngle 0, atomAngle 30° and distance 2
            // give offsets +1.73 and +1.0. The difference from the current coordinates is what
            // gets added.
            float f = (float) (this.bond.getEndAtom().getCoordinates().x + Math.cos(angle = bondAngle * 2.0 - atomAngle) * distance - atom3.getCoordinates().x);
            float f2 = (float) (this.bond.getEndAtom().getCoordinates().y - Math.sin(angle) * distance - atom3.getCoordinates().y);
            atom3.setPosition(atom3.getCoordinates().x + f, atom3.getCoordinates().y + f2);
        }
        // Each flip also inverts stereo on the atoms recorded in the constructor.
        if (!this.flaggedAtoms.isEmpty()) {
            StereoAssigner stereoAssigner = new StereoAssigner();
            Iterator iterator2 = this.flaggedAtoms.iterator();
            while (iterator2.hasNext()) {
                stereoAssigner.invertStereo((DrawableAtom) iterator2.next());
            }
        }
        if (this.bond.getBeginAtom().getModel() != null) {
            this.bond.getBeginAtom().getModel().setDirty(true);
        }
    }
}
