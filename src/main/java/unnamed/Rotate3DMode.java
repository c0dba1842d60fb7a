package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class Rotate3DMode extends AbstractEditMode {
	private float rotationRadius;
	private Point2f pressPoint, lastPoint;
	private Point3f rotationCenter;
	private ChangeCoordinatesAction rotateEdit;

	public Rotate3DMode(final EditorApp context) {
		super(context);
	}

	@Override
	protected void onCancel() {
		context.getUndoManager().setBusy(false);
		context.getCursors().setCursorAll(CursorManager2.defaultCursor);
	}

	@Override
	protected void onFinish() {
	}

	@Override
	protected void onDeactivate() {
	}

	@Override
	protected void onKeyPressed(final KeyEvent keyEvent) {
	}

	@Override
	protected void onKeyReleased(final KeyEvent e) {
	}

	@Override
	protected void onMouseMoved(final MouseEvent e) {
	}

	@Override
	protected void onMousePressed(final MouseEvent e) {
		context.getCursors().setCursorAll(CursorManager2.rotateCursor);
		// With no selected atoms, the drag state stays unset; drag and release return early on the
		// same check, so they never read it.
		if (!context.getUndoManager().hasSelection() || context.getUndoManager().getSelectedAtoms().isEmpty()) return;

		// Created at press, before any atom moves; it is only captured and recorded at commit on
		// release.
		this.rotateEdit = new ChangeCoordinatesAction(this.context, this.context.getUndoManager().getSelectedAtoms());

		// Radius is 70% of the smaller canvas side, never below 10. An 800x600 canvas gives 420,
		// and line 107 then divides by 546, so a 546-pixel drag turns about one radian.
		this.rotationRadius = Math.max(10.0f, 0.7f * (float) Math.min(context.getWindows().getCanvas().getWidth(), context.getWindows().getCanvas().getHeight()));
		context.getUndoManager().setBusy(true);
		rotationCenter = GeometryUtil.centerOf(context.getUndoManager().getSelectedAtoms());

		this.pressPoint = new Point2f(snapToGrid(e.getX()), snapToGrid(e.getY()));
		this.lastPoint = new Point2f(pressPoint);
	}

	@Override
	protected void onMouseReleased(final MouseEvent e) {
		context.getCursors().setCursorAll(CursorManager2.defaultCursor);
		context.getUndoManager().setBusy(false);

		if (!context.getUndoManager().hasSelection() || context.getUndoManager().getSelectedAtoms().isEmpty()) return;
		if (this.rotateEdit == null) return;

		// commit rotation
		boolean rotationOccurred = !((this.pressPoint.x == snapToGrid(e.getX())) && (this.pressPoint.y == snapToGrid(e.getY())));
		this.rotationRadius = 0;
		this.rotationCenter = null;

		// A pointer released at the same snapped point it was pressed at records nothing, and
		// the edit is dropped.
		if (rotationOccurred) {
			rotateEdit.captureCoordinates();
			StringBuilder sb = new StringBuilder("Rotated ");
			sb.append(context.getUndoManager().getSelectedAtoms().size());
			sb.append(" atoms in 3D");
			rotateEdit.setName(sb.toString());
			context.getUndoRedoController().pushState(rotateEdit, true);

			context.onUpdate();
		}

		this.rotateEdit = null;
	}

	@Override
	protected final void onMouseEntered(final MouseEvent e) {
	}

	@Override
	protected void onMouseDragged(final MouseEvent e) {
		if (!context.getUndoManager().hasSelection() || context.getUndoManager().getSelectedAtoms().isEmpty()) return;

		float x = snapToGrid(e.getX());
		float y = snapToGrid(e.getY());
		Matrix rm;
		if (Preferences.rotationsUseQuarternians.value) {
			rm = Matrices.createQuaternionRotation(rotationCenter.x, rotationCenter.y, this.lastPoint, x, y, this.rotationRadius);
		} else {
			float dx = (x - this.lastPoint.x);
			float dy = (y - this.lastPoint.y);
			float boost = this.rotationRadius * 1.3f;
			// Angles are the pixel delta since the last drag over 1.3 times the radius; x is
			// negated, y is not.
			rm = Matrices.createRotation(-(dx) / boost, (dy) / boost);
		}

		// apply the rotation
		for (Atom3 atom : (ArrayList<Atom3>) context.getUndoManager().getSelectedAtoms()) {
			// Each atom is rotated as an offset from the rotation center with a fourth component
			// of 0, then shifted back, so the center stays fixed.
			Matrix p = rm.multiply(new ColumnVector(new float[] {
							atom.getPosition().x - rotationCenter.x,
							atom.getPosition().y - rotationCenter.y,
							atom.getPosition().z - rotationCenter.z,
							0}));

			atom.setCoordinates((float) p.get(0, 0) + rotationCenter.x,
							 (float) p.get(1, 0) + rotationCenter.y,
							 (float) p.get(2, 0) + rotationCenter.z);
		}

		// Later drags rotate by the delta from here, not from the press point.
		this.lastPoint.set(x, y);
		context.markChanged();

		// notify the selection changed
		context.getUndoManager().refreshSelection();
		context.onUpdate();
	}

	public final Point3f getRotationCenter() {
		return rotationCenter;
	}

	// ---------------------------------------------------------------------------------------------	

	@Override
	protected void paintTool(final Graphics2D g) {
	}

}
