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
        atoms.addAll(spectrumSource.getDocument().getAtoms());
        bonds.addAll(spectrumSource.getDocument().getBonds());
        molecules.addAll(spectrumSource.getDocument().getMolecules());
        items.addAll(spectrumSource.getDocument().getDrawables());
        spectrumSource.getDocument().getAtoms().removeAll(atoms);
        spectrumSource.getDocument().getBonds().removeAll(bonds);
        spectrumSource.getDocument().getMolecules().removeAll(molecules);
        spectrumSource.getDocument().getDrawables().removeAll(items);
    }

    @Override
    public final String describe() {
        return "Restored from autosave";
    }

    @Override
    public final void restore() {
        spectrumSource.getDocument().getAtoms().addAll(atoms);
        spectrumSource.getDocument().getBonds().addAll(bonds);
        spectrumSource.getDocument().getMolecules().addAll(molecules);
        spectrumSource.getDocument().getDrawables().addAll(items);
    }
}
