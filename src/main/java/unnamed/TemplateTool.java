package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Places the template chosen in the template widget (EditState.molecule): each click puts down a
 * copy of it centred at the point, or fused at the atom under the pointer, as one undoable edit.
 * The template follows the mouse as a preview.
 */
public final class TemplateTool extends AbstractEditMode {

	public TemplateTool(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
		final DrawableMolecule template = context.getDocument().getEditState().molecule;
		if (template == null || template.getAtoms().isEmpty()) {
			return;
		}
		final DrawableMolecule placed = template.copy();
		final Point2f point = new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));
		context.getHoverPicker().pick(point.x, point.y, true, false, false, false);
		final EditState es = context.getDocument().getEditState();
		final TemplateChooser chooser = context.getContainerToolBars().getBarFour();
		final Perspective edit;
		if (es.secondary instanceof DrawableAtom && ((DrawableAtom) es.secondary).getModel() != null && chooser != null
				&& chooser.getSelectedIndex() < placed.getAtoms().size()) {
			// On an atom the template is fused there: its substitution point, chosen in the
			// widget's preview, is laid on the atom and gives way to it, and the template turns
			// away from the atom's own bonds.
			final DrawableAtom target = (DrawableAtom) es.secondary;
			final Atom3 substitution = (Atom3) placed.getAtoms().get(chooser.getSelectedIndex());
			final Point2f pivot = target.getPosition2D();
			placed.translate(pivot.x - substitution.getCoordinates().x, pivot.y - substitution.getCoordinates().y);
			final Point2f away = new Point2f(pivot);
			for (final Object bond : target.getBonds()) {
				away.add(pivot);
				away.sub(((Bond2) bond).getOtherAtom(target).getPosition2D());
			}
			if (!target.getBonds().isEmpty())
				placed.rotate(pivot, GeometryUtil.angle(pivot, away, 0, false) - GeometryUtil.angle(pivot, placed.getCenter(false), 0, false));
			placed.getAtoms().remove(substitution);
			for (final Object bond : substitution.getBonds()) {
				((Bond2) bond).replaceAtom(substitution, target, false);
			}
			edit = new FuseEdit(context, target.getModel(), new ArrayList(placed.getAtoms()), new ArrayList(placed.getBonds()));
		} else {
			placed.setCenter(point, false);
			final ArrayList molecules = new ArrayList(1);
			molecules.add(placed);
			edit = new AddMoleculesAction(context, molecules);
		}
		edit.apply();
		context.getUndoRedoController().pushState(edit, true);
		context.markChanged();
		context.onUpdate();
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
		// Mouse moves: the preview follows the pointer, and the atom under it is hovered.
		context.getHoverPicker().pick(snapToGrid(e.getX()), snapToGrid(e.getY()), true, false, false, false);
		context.getDocument().getEditState().cursor = new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));
		context.onUpdate();
	}

	@Override
	protected final void paintTool(Graphics2D g) {
		final EditState es = context.getDocument().getEditState();
		if (es.molecule == null || es.molecule.getAtoms().isEmpty() || es.cursor == null) {
			return;
		}
		final Point2f center = es.molecule.getCenter(false);
		final Graphics2D preview = (Graphics2D) g.create();
		preview.translate(es.cursor.x - center.x, es.cursor.y - center.y);
		es.molecule.draw(preview);
		preview.dispose();
	}

	@Override
	protected final void onMousePressed(MouseEvent e) {
	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
	}

	@Override
	protected final void onDeactivate() {
		context.getDocument().getEditState().cursor = null;
	}

	@Override
	protected final void onCancel() {
	}

	@Override
	protected final void onFinish() {
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
	}

	/** Adds the template's atoms and bonds to the molecule of the atom it is fused at. */
	private static final class FuseEdit extends Perspective {
		private final Molecule3 model;
		private final ArrayList atoms;
		private final ArrayList bonds;

		FuseEdit(final EditorApp app, final Molecule3 model, final ArrayList atoms, final ArrayList bonds) {
			super(app);
			this.model = model;
			this.atoms = atoms;
			this.bonds = bonds;
		}

		@Override
		public final void apply() {
			app.getDocument().getAtoms().addAll(atoms);
			app.getDocument().getBonds().addAll(bonds);
			model.getAtoms().addAll(atoms);
			model.getBonds().addAll(bonds);
			model.ownAtoms();
			for (final Object bond : bonds) {
				((Bond2) bond).registerWithAtoms();
			}
		}

		@Override
		public final void restore() {
			for (final Object bond : bonds) {
				((Bond2) bond).unregisterFromAtoms();
			}
			app.getDocument().getAtoms().removeAll(atoms);
			app.getDocument().getBonds().removeAll(bonds);
			model.getAtoms().removeAll(atoms);
			model.getBonds().removeAll(bonds);
		}

		@Override
		public final String describe() {
			return "Added a template";
		}
	}
}
