/*
 * Keeps the document's lists of molecules, atoms, bonds and drawables with one edit state; the
 * getters hand out the lists themselves and the setters replace them whole.
 */
package unnamed;

import java.util.ArrayList;

public final class DocumentModel extends Condition {
    private final EditorApp app;
    /**
     * Unlike the four lists, the edit state is created once and never replaced.
     */
    private final EditState editState = new EditState();
    private ArrayList molecules = new ArrayList();
    private ArrayList atoms = new ArrayList();
    private ArrayList bonds = new ArrayList();
    private ArrayList drawables = new ArrayList();

    public DocumentModel(EditorApp app) {
        this.app = app;
    }

    public final EditState getEditState() {
        return this.editState;
    }

    public final ArrayList getMolecules() {
        return this.molecules;
    }

    public final ArrayList getAtoms() {
        return this.atoms;
    }

    public final ArrayList getBonds() {
        return this.bonds;
    }

    public final ArrayList getDrawables() {
        return this.drawables;
    }

    /**
     * The list is stored as given, so the caller's later changes show through getMolecules.
     */
    public final void setMolecules(ArrayList molecules) {
        this.molecules = molecules;
    }

    public final void setAtoms(ArrayList atoms) {
        this.atoms = atoms;
    }

    public final void setBonds(ArrayList bonds) {
        this.bonds = bonds;
    }

    public final void setDrawables(ArrayList drawables) {
        this.drawables = drawables;
    }

    @Override
    public final boolean isEmpty() {
        // Atoms and bonds are not checked, so empty molecule and drawable lists make the model
        // empty even when atoms or bonds remain.
        return this.molecules.isEmpty() && this.drawables.isEmpty();
    }
}
