package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * Attaches an updating label to each selected structure, or to every structure when none is
 * selected: a label linked to the structure that shows its name and places itself below it each
 * time the document is refreshed, until it is moved by hand.
 */
public final class AttachLabelAction extends MenuAction {

	public AttachLabelAction(final EditorApp app) {
		super(app, "Attach Updating Label");
	}

	@Override
	public final void perform() {
		final ArrayList molecules = new ArrayList(this.mainWindow.getUndoManager().getSelectedMolecules());
		if (molecules.isEmpty()) {
			molecules.addAll(this.mainWindow.getUndoManager().getMolecules());
		}
		if (molecules.isEmpty()) {
			return;
		}
		final ArrayList labels = new ArrayList();
		for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) molecules) {
			final TextLabel label = new TextLabel(new Point2f());
			label.setSourceLabel((Atom3) molecule.getAtoms().get(0));
			label.setAutoPlace(true);
			labels.add(label);
		}
		final AddLabelsAction edit = new AddLabelsAction(this.mainWindow, labels);
		edit.setDescription("Attached " + labels.size() + " updating label" + (labels.size() > 1 ? "s" : ""));
		edit.apply();
		this.mainWindow.getUndoRedoController().pushState(edit, true);
		this.mainWindow.markChanged();
		this.mainWindow.refreshDocument();
		this.mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
