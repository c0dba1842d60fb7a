/*
 * Writes atom and bond number labels for the atoms and bonds held by its LabelManager.
 * Preferences.atomId picks the atom numbering: 0 uses list position, 1 computes canonical ranks
 * per molecule, and 2 runs IUPAC naming and reads each atom's locant. Labels are stored as
 * *ICL_ATOM_ID and *ICL_BOND_ID attributes. These attributes are added or removed to match the
 * view preferences before any text is set.
 */
package unnamed;

import java.util.ArrayList;

public final class LabelAssigner {
    /**
     * The manager's lists are read at each call, so they follow whatever setSelection last stored.
     */
    final LabelManager manager;

    LabelAssigner(LabelManager manager) {
        this.manager = manager;
    }

    public final void assignAtomIds() {
        if (Preferences.atomId.value == 1) {
            MorganNumberer morgan = new MorganNumberer();
            ArrayList<DrawableMolecule> mols = ResonanceMarker.getUniqueRings(this.manager.atoms);
            for (DrawableMolecule molecule : mols) {
                int[] numbers = morgan.canonicalRanks(molecule);
                // numbers[i] belongs to the i-th atom of the molecule's own atom list, not of
                // manager.atoms.
                for (int i = 0; i < numbers.length; i++) {
                    ((DrawableAtom) molecule.getAtoms().get(i)).setRank(numbers[i]);
                }
            }
        } else if (Preferences.atomId.value == 2) {
            IupacNamingOptions namer = new IupacNamingOptions();
            namer.markFlagged(true);
            ArrayList<DrawableMolecule> mols = ResonanceMarker.getUniqueRings(this.manager.atoms);
            for (DrawableMolecule molecule : mols) {
                try {
                    // A molecule whose naming fails is skipped, and its atoms are then handled
                    // below by whether IUPAC_LOCANT is present.
                    namer.nameMolecule(molecule);
                } catch (NamingException ex) {
                }
            }
        }
        for (int i = 0; i < this.manager.atoms.size(); i++) {
            DrawableAtom atom = (DrawableAtom) this.manager.atoms.get(i);
            TextAttribute label = atom.getAttribute("*ICL_ATOM_ID");
            if ((Preferences.viewAtomIds.value) && (label == null)) {
                // The attribute is created with empty text and then fetched again, so label refers
                // to the stored attribute.
                atom.addAttribute("*ICL_ATOM_ID", "");
                label = atom.getAttribute("*ICL_ATOM_ID");
            } else if ((!Preferences.viewAtomIds.value) && (label != null)) {
                atom.removeAttribute("*ICL_ATOM_ID");
                label = null;
            }
            if (label != null) {
                String text = null;
                switch (Preferences.atomId.value) {
                case 0:
                    // Numbering is one-based over manager.atoms, so the first atom gets 1 and the
                    // tenth gets 10.
                    text = Integer.toString(i + 1);
                    break;
                case 1:
                    text = Integer.toString(atom.getRank());
                    break;
                case 2:
                    text = (String) atom.getProperties().get("IUPAC_LOCANT");
                    // An atom without a locant loses its id attribute.
                    if (text == null) {
                        atom.removeAttribute("*ICL_ATOM_ID");
                    }
                    break;
                }
                label.setText(text);
            }
        }
    }

    public final void assignBondIds() {
        // Bonds are always numbered by one-based list position, whatever atomId is set to.
        for (int i = 0; i < this.manager.bonds.size(); i++) {
            TextAttribute label = ((DrawableBond) this.manager.bonds.get(i)).getAttribute("*ICL_BOND_ID");
            if ((Preferences.viewBondIds.value) && (label == null)) {
                ((DrawableBond) this.manager.bonds.get(i)).addAttribute("*ICL_BOND_ID", "");
                label = ((DrawableBond) this.manager.bonds.get(i)).getAttribute("*ICL_BOND_ID");
            } else if ((!Preferences.viewBondIds.value) && (label != null)) {
                ((DrawableBond) this.manager.bonds.get(i)).removeAttribute("*ICL_BOND_ID");
                label = null;
            }
            if (label != null) {
                label.setText(Integer.toString(i + 1));
            }
        }
    }
}
