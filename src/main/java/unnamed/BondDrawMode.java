package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Bond tool: with no primary a click places a label, and with a primary a click draws a bond to
 * the snapped point.
 */
public final class BondDrawMode extends AbstractEditMode {
	public BondDrawMode(EditorApp context) {
		super(context);
	}

	@Override
	protected final void onCancel() {
		context.getCursors().useLabelCursor();
		// Replays the current pointer position as a synthetic MOUSE_MOVED event through
		// onMouseMoved. This is skipped when the position is null.
		final Point point = this.getMousePointOnCanvas();
		if(point != null) {
			this.onMouseMoved(new MouseEvent(context.getWindows().getDocumentPanel(), MouseEvent.MOUSE_MOVED, -1L, 0, point.x, point.y, 1, false));
		}
	}

	@Override
	protected final void onFinish() {
		clearHoverState();
	}

	/** In single-click mode a press starts the bond (as the 3D bond tool's does), and the release ends it. */
	@Override
	protected final void onMousePressed(MouseEvent e) {
		if(Preferences.drawingSingleClickMode.value && context.getDocument().getEditState().primary == null)
			onMouseEntered(e);
	}

	@Override
	protected final void onKeyPressed(KeyEvent e) {
		// Re-runs moveTo with the new Shift and Alt state, so changing a modifier updates the move
		// without moving the mouse.
		if(context.getDocument().getEditState().primary != null) {
			final Point point = getMousePointOnCanvas();
			if(point != null)
				this.moveTo(BondDrawMode.snapToGrid(point.x), BondDrawMode.snapToGrid(point.y), e.isShiftDown(), e.isAltDown());
		}
	}

	@Override
	protected final void onDeactivate() {
		this.merging = false;
		context.getDocument().getEditState().hoverPage = null;
		clearSelectionState();
	}

	@Override
	protected final void onKeyReleased(KeyEvent e) {
		if(context.getDocument().getEditState().primary != null) {
			final Point point = getMousePointOnCanvas();
			if(point != null)
				this.moveTo(BondDrawMode.snapToGrid(point.x), BondDrawMode.snapToGrid(point.y), e.isShiftDown(), e.isAltDown());
		}
	}

	@Override
	protected final void onMouseDragged(MouseEvent e) {
		// A drag acts exactly like a move.
		onMouseMoved(e);
	}

	@Override
	protected final void onMouseMoved(MouseEvent e) {
		if(context.getDocument().getEditState().primary == null) {
			context.getHoverPicker().pick(BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()),
					true, false, false, false);
		}
		else
			this.moveTo(BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()), e.isShiftDown(), e.isAltDown());
	}

	@Override
	protected final void onMouseEntered(MouseEvent e) {
		if(context.getDocument().getEditState().primary == null) {
			if(!this.hasHandleAt(BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()))) {
				// Unless a starting atom is required, merging is turned on and the method
				// recurses. The recursion stops only once primary is set or a handle lies under
				// the point. Where one is required, the click puts down a lone atom to start from.
				onMouseMoved(e);
				if(!Preferences.drawingRequireStartingAtom.value) {
					this.merging = true;
					onMouseEntered(e);
				}
				else {
					final AddAtomAction lone = new AddAtomAction(context, new DrawableAtom(BondDrawMode.snapToGrid(e.getX()), BondDrawMode.snapToGrid(e.getY())));
					lone.apply();
					context.getUndoRedoController().pushState(lone, true);
					context.markChanged();
					context.onUpdate();
				}
			}
			this.moveTo(BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()), e.isShiftDown(), e.isAltDown());
		}
		else {
			// The edit is recorded only if it changes something, but the selection is cleared
			// either way.
			BondDrawAction edit = new BondDrawAction(context,
					BondDrawMode.snapToGrid(e.getX()),
					BondDrawMode.snapToGrid(e.getY()),
					e.isShiftDown(), e.isAltDown());
			if(!edit.isNoOp()) {
				edit.apply();
				context.getUndoRedoController().pushState(edit, true);
				context.markChanged();
			}
			onDeactivate();
			context.onUpdate();
		}
	}

	@Override
	protected final void onMouseReleased(MouseEvent e) {
		// In single-click mode, releasing with a primary completes the bond the same way a click
		// does.
		if(Preferences.drawingSingleClickMode.value) {
			if(context.getDocument().getEditState().primary != null) {
				onMouseEntered(e);
			}
		}
	}

	@Override
	protected final void paintTool(Graphics2D g) {
		if(context.getDocument().getEditState().hoverPage != null)
			context.getDocument().getEditState().hoverPage.paintAll(g);
	}

	/** Set when a bond may start on empty canvas, where a new atom is then made. */
	private boolean merging;

	/**
	 * Starts a bond at the atom within hover distance of the point, or, once merging is set, at a
	 * new atom there. The start becomes the primary; false when no start was found.
	 */
	private boolean hasHandleAt(float x, float y) {
		final EditState es = context.getDocument().getEditState();
		final Point2f point = new Point2f(x, y);
		for (final DrawableAtom atom : (ArrayList<DrawableAtom>) context.getDocument().getAtoms()) {
			if (atom.getPoint().distance(point) <= Preferences.drawingHoverDistance.value) {
				es.setPrimary(atom);
				return true;
			}
		}
		if (!this.merging) {
			return false;
		}
		es.setPrimary(new DrawableAtom(x, y));
		return true;
	}

	/**
	 * Moves the free end of the bond being drawn to the point, snapped as a new bond is placed;
	 * Shift keeps the dragged length and Alt the dragged angle. The end is the highlighted atom.
	 */
	private void moveTo(float x, float y, boolean shift, boolean alt) {
		final EditState es = context.getDocument().getEditState();
		if (!(es.primary instanceof DrawableAtom)) {
			return;
		}
		es.clearHighlight((DrawableAtom) AddBondEdit.nextPosition(context, (DrawableAtom) es.primary, new DrawableAtom(x, y), false, shift, alt));
		context.onUpdate();
	}

	/** The order of the bonds this tool draws. */
	private BondType bondType = BondType.SINGLE;

	public final BondType getBondType() {
		return this.bondType;
	}

	public final void setBondType(BondType bondType) {
		this.bondType = bondType;
	}

	public final void setBondOrder(BondType bondType) {
		this.bondType = bondType;
	}
}
