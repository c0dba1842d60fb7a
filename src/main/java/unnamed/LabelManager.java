/*
 * Holds the current atoms and bonds and refreshes their derived labels: CIP stereo labels, atom
 * and bond ids, checker results and label layout. refreshLabels first resolves stereo for each
 * molecule that has stereochemistry and updates existing CIP labels from the resolved
 * configuration. It then has the assigner write ids, runs the store's checkers and lays the labels
 * out. The assigner and layouter are built with this manager and share its lists. With both lists
 * empty, only the active checkers are cleared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class LabelManager {
    private final SaveDialogs store = new SaveDialogs();
    private final LabelAssigner labelAssigner = new LabelAssigner(this);
    private final AtomLabelLayouter labelLayouter = new AtomLabelLayouter(this);
    /**
     * These fields are package-private so the assigner can read them. setSelection replaces them
     * by assignment.
     */
    ArrayList atoms;
    ArrayList bonds;

    public LabelManager(ArrayList atoms, ArrayList bonds) {
        this.atoms = atoms;
        this.bonds = bonds;
    }

    public final void setSelection(ArrayList atoms, ArrayList bonds) {
        this.atoms = atoms;
        this.bonds = bonds;
    }

    final boolean isEmpty() {
        if ((this.atoms.isEmpty()) && (this.bonds.isEmpty())) {
            return true;
        }
        return false;
    }

    public final void refreshLabels() {
        if (!this.isEmpty()) {
            // labelAssigner was built with this manager, so its atoms are this.atoms.
            if (!this.labelAssigner.manager.isEmpty()) {
                ArrayList<DrawableMolecule> mols = ResonanceMarker.getUniqueRings(this.labelAssigner.manager.atoms);
                for (Iterator<DrawableMolecule> iterator = mols.iterator(); iterator.hasNext();) {
                    DrawableMolecule molecule = (iterator.next());
                    // Molecules without stereochemistry are skipped, and their labels are left as
                    // they are.
                    if (!molecule.hasStereochemistry()) {
                        continue;
                    }
                    // The resolver's results are read back below from each atom's and bond's
                    // cip_resolver_configuration property.
                    StereoConfigResolver resolver = new StereoConfigResolver(molecule);
                    resolver.resolveStereo();
                    // assign labels
                    boolean assigned_a = false;
                    boolean assigned_b = false;
                    // These two scans only detect whether any atom or bond already carries a CIP
                    // label. No new CIP labels are added here; existing ones are only updated or
                    // removed.
                    for (DrawableAtom atom : (ArrayList<DrawableAtom>) molecule.getAtoms()) {
                        if (atom.getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null) {
                            assigned_a = true;
                            break;
                        }
                    }
                    for (DrawableBond bond : (ArrayList<DrawableBond>) molecule.getBonds()) {
                        if (bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null) {
                            assigned_b = true;
                            break;
                        }
                    }
                    if ((assigned_a == false) && (assigned_b == false)) {
                        continue;
                    }
                    if (assigned_a == true) {
                        for (DrawableAtom atom2 : (ArrayList<DrawableAtom>) molecule.getAtoms()) {
                            DrawableAtom atom = atom2;
                            if (atom.getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null) {
                                if (atom.getProperties().containsKey("cip_resolver_configuration")) {
                                    // A labeled atom takes the resolved configuration text, and a
                                    // labeled atom with no resolved configuration loses its label.
                                    atom.getAttribute("*ICL_CIP_STEREOCHEMISTRY").setText((String) atom.getProperties().get("cip_resolver_configuration"));
                                } else {
                                    atom.removeAttribute("*ICL_CIP_STEREOCHEMISTRY");
                                }
                            }
                        }
                    }
                    if (assigned_b == true) {
                        for (DrawableBond bond2 : (ArrayList<DrawableBond>) molecule.getBonds()) {
                            DrawableBond bond = bond2;
                            // A cis/trans label stays as assigned; only E/Z labels take the CIP result.
                            if (bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null
                                    && bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText().matches("[EZ]")) {
                                if (bond.getProperties().containsKey("cip_resolver_configuration")) {
                                    bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY").setText((String) bond.getProperties().get("cip_resolver_configuration"));
                                } else {
                                    bond.removeAttribute("*ICL_CIP_STEREOCHEMISTRY");
                                }
                            }
                        }
                    }
                }
                // refresh labels
                if (Preferences.viewAtomIds.value) {
                    // Ids are refreshed only while their view flag is on.
                    this.labelAssigner.assignAtomIds();
                }
                if (Preferences.viewBondIds.value) {
                    this.labelAssigner.assignBondIds();
                }
            }
            // Checkers and layout run for any non-empty selection, after all label texts are
            // final.
            this.store.runCheckers(this.atoms, this.bonds);
            this.labelLayouter.layoutLabels();
        } else {
            // An empty selection clears the active checkers and skips layout.
            this.store.getActiveCheckers().clear();
        }
    }

    public final LabelAssigner getLabelAssigner() {
        return this.labelAssigner;
    }

    public final AtomLabelLayouter getLabelLayouter() {
        return this.labelLayouter;
    }

    public final SaveDialogs getStore() {
        return this.store;
    }
}
