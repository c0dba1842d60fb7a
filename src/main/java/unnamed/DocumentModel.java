package unnamed;

import java.util.ArrayList;

public final class DocumentModel extends Condition {
    private final EditorApp app;
    private final EditState editState = new EditState();
    private final ArrayList<Molecule4> molecules = new ArrayList<>();
    private final ArrayList<DrawableAtom> atoms = new ArrayList<>();
    private final ArrayList<DrawableBond> bonds = new ArrayList<>();
    private final ArrayList<DrawableObject> drawables = new ArrayList<>();

    public DocumentModel(EditorApp app) {
        this.app = app;
    }

    public final EditState getEditState() {
        return this.editState;
    }

    public final ArrayList<Molecule4> getMolecules() {
        return this.molecules;
    }

    public final ArrayList<DrawableAtom> getAtoms() {
        return this.atoms;
    }

    public final ArrayList<DrawableBond> getBonds() {
        return this.bonds;
    }

    public final ArrayList<DrawableObject> getDrawables() {
        return this.drawables;
    }

    @Override
    public final boolean isEmpty() {
        return this.molecules.isEmpty() && this.drawables.isEmpty();
    }
}
