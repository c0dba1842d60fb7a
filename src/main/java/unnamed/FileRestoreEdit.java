package unnamed;

import java.util.ArrayList;

/**
 * First step of "Restored from autosave": clears what was read from the saved file, so the
 * autosaved content pasted after it replaces the file's content. Undo puts the file's content
 * back.
 */
public final class FileRestoreEdit extends Perspective {

    private final ArrayList atoms = new ArrayList();
    private final ArrayList bonds = new ArrayList();
    private final ArrayList molecules = new ArrayList();
    private final ArrayList items = new ArrayList();

    public FileRestoreEdit(final EditorApp source) {
        super(source);
    }

    @Override
    public final void apply() {
        atoms.clear();
        bonds.clear();
        molecules.clear();
        items.clear();
        atoms.addAll(app.getDocument().getAtoms());
        bonds.addAll(app.getDocument().getBonds());
        molecules.addAll(app.getDocument().getMolecules());
        items.addAll(app.getDocument().getDrawables());
        app.getDocument().getAtoms().removeAll(atoms);
        app.getDocument().getBonds().removeAll(bonds);
        app.getDocument().getMolecules().removeAll(molecules);
        app.getDocument().getDrawables().removeAll(items);
    }

    @Override
    public final String describe() {
        return "Restored from autosave";
    }

    @Override
    public final void restore() {
        app.getDocument().getAtoms().addAll(atoms);
        app.getDocument().getBonds().addAll(bonds);
        app.getDocument().getMolecules().addAll(molecules);
        app.getDocument().getDrawables().addAll(items);
    }
}
