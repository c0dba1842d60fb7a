package unnamed;

import java.util.ArrayList;

public final class DocumentModel extends Condition {
    private final EditorApp app;
    private final EditState editState = new EditState();
    private final ArrayList molecules = new ArrayList();
    private final ArrayList atoms = new ArrayList();
    private final ArrayList bonds = new ArrayList();
    private final ArrayList drawables = new ArrayList();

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

    @Override
    public final boolean isEmpty() {
        return this.molecules.isEmpty() && this.drawables.isEmpty();
    }
}
