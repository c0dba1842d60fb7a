package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Selection tool. Hovering decides the tool state and cursor, a press gets the scale, rotation or
 * move ready, drags preview it, and the release records it as an undoable action.
 */
public final class SelectTool4 extends AbstractEditMode {

	/** The selection mode of this tool. */
	private int mode = SelectionMode.STANDARD;

	/*==============================================================================================
	BEHAVIORAL FIELDS
	==============================================================================================*/

	/** An int used to identify the behavior of certain methods contained herein. */
	private int state = ToolState.NONE;

	/** The location on the canvas where the cursor was when the mouse button was pressed, or <b>null</b>
	 * once the press has been handled by a release. */
	private Point2f anchor;

	/** <b>true</b> if the tool is currently suppressed. */
	private boolean suppressed;

	/** <b>true</b> if a mouse button attached to this tool is currently pressed. */
	private boolean pressed;

	/** <b>true</b> once the shift key has been pressed while an item is held; cleared when shift is
	 * released. */
	private boolean shiftHeld;

	/** The object that was under the cursor when the mouse was pressed over an item. */
	private Drawable pressedItem;

	/** <b>true</b> while a short click on an item waits to be turned into a selection. */
	protected boolean clickPending;

	/** <b>true</b> if the next cancel should skip selecting again. */
	private boolean skipUpdate;

	/** Compound edit holding a duplication, completed by the move that follows it. */
	private CompoundAction duplicateGroup;

	/** The system time when the mouse button was last pressed. */
	private long pressTime = 0l;

	/**
	 * Constructor method.
	 */
	public SelectTool4(EditorApp app) {
		// The tool starts in ToolState.NONE with no anchor and nothing pressed.
		super(app);
	}

	/**
	 * Resets the tool; selects again when nothing is selected and the preference asks for it. The
	 * last drag's start point is dropped, so the next tool does not take it as a shape begun.
	 */
	@Override
	protected final void onCancel() {
		context.getDocument().getEditState().startPoint = null;
		// A skip requested through setSkipUpdate is used up by exactly one cancel.
		if (skipUpdate) {
			skipUpdate = false;
		} else {
			// Auto-selection happens only when nothing is selected and the preference is on.
			// OBJECTS mode picks objects, every other mode picks atoms.
			if (!context
					.getUndoManager().hasSelection() && Preferences.drawingSelectionToolAutoSelectsLastObject.value) {
				if (mode == SelectionMode.OBJECTS) {
					context.getUndoManager().autoSelectObjects(false);
				} else {
					context.getUndoManager().autoSelect(false);
				}
			}
		}
		updateCursor();
	}

	/**
	 * Updates the cursor based on whatever mode is active.
	 */
	private void updateCursor() {
		context.getCursors().setCursorAll(mode == SelectionMode.LASSO ? CursorManager2.lassoCursor : CursorManager2.defaultCursor);
	}

	/**
	 * Responds to the mouse being dragged; also used on a press and when a modifier key changes
	 * during a drag.
	 * @param e The event being responded to.
	 */
	@Override
	protected final void onMouseDragged(MouseEvent e) {
		// A suppressed tool ignores drags. Hover and press handling still run.
		if (suppressed) {
			return;
		}
		float x;
		float y;
		if (pressed) {
			// Drag coordinates are grid-snapped, so previews line up with what the release
			// records.
			x = snapToGrid(e.getX());
			y = snapToGrid(e.getY());
			// The switch runs on the value ToolStateSwitchMap maps state to, not on the ToolState
			// constant itself. Case 3 is the selection move, case 4 an item drag, case 5 the
			// selection box, case 6 the pivot.
			switch (ToolStateSwitchMap.cases[state - 1]) {
				case 1: {
					context.getTools().dragScale(x, y, e.isShiftDown(),
							e.isAltDown());
					return;
				}
				case 2: {
					context.getTools().dragRotate(x, y, e.isShiftDown());
					return;
				}
				case 3: {
					// Shift keeps the move on the dominant axis.
					if (e.isShiftDown()) {
						// Shift keeps only the larger offset from the anchor. From anchor (10, 10)
						// to (30, 14), dx = 20 and dy = 4, so y stays 10. On a tie x is held
						// instead.
						float dx = x - anchor.x;
						float dy = y - anchor.y;
						if (Math.abs(dx) > Math.abs(dy)) {
							y = anchor.y;
							break;
						}
						x = anchor.x;
					}
					break;
				}
				case 4: {
					break;
				}
				case 5: {
					context.getUndoManager().updateSelectionBox(Math.round(x), Math.round(y));
					context.refreshDocument();
					context.onUpdate();
					return;
				}
				case 6: {
					context.getUndoManager().movePivot(x, y);
					context.refreshDocument();
					context.onUpdate();
					return;
				}
				default:
					return;
			}
			// Only the two move cases reach this call; every other case returns inside the switch.
			context.getTools().dragMove(x, y, e.isShiftDown(),
					e.isAltDown());
		}
	}

	/**
	 * Responds to the mouse being moved: determines the state of the tool and the cursor from
	 * what lies under the pointer.
	 * @param e The event being responded to.
	 */
	@Override
	protected final void onMouseMoved(MouseEvent e) {
		float x = snapToGrid(e.getX());
		float y = snapToGrid(e.getY());
		// Outside OBJECTS mode, picking is limited to atoms.
		boolean atomsOnly = mode != SelectionMode.OBJECTS;
		// Determine selection state.
		if (context.getUndoManager().hasSelection()) {
			// The state is worked out again from scratch on every move, so a stale handle state
			// never survives a pointer move.
			state = ToolState.NONE;
			context.getDocument().getEditState().setPrimary(null);
			// Alt picks under the pointer, except when Shift is also held inside the selection.
			// That combination is kept for the duplicate-and-drag on press.
			if (e.isAltDown() && (!e.isShiftDown() || !context.getUndoManager().isInsideSelection(x, y))) {
				context.getHoverPicker().pick(x, y, atomsOnly, false, atomsOnly, true);
				if (context.getDocument().getEditState().secondary != null) {
					context.getCursors().setCursorAll(CursorManager2.pointingHandCursor);
				} else {
					updateCursor();
				}
			} else if (e.isShiftDown() && !e.isAltDown() && !context.getUndoManager()
					.isOverScaleHandle(x, y)) {
				// Shift without Alt, away from a scale handle, leaves the state at NONE, so a
				// press does not move, scale or rotate the selection.
				updateCursor();
			} else if (context.getUndoManager().isOverPivot(x, y)) {
				// The pivot is tested before the scale, rotate and inside tests, so it wins where
				// they overlap.
				context.getCursors().setCursorAll(CursorManager2.resizeCursor);
				state = ToolState.PIVOT;
				context.getUndoManager().setActiveHandle(null);
			} else if (context.getUndoManager().isOverScaleHandle(x, y)) {
				context.getCursors().setCursorAll(CursorManager2.resizeCursor);
				state = ToolState.SCALE;
			} else if (context.getUndoManager().isOverRotateHandle(x, y)) {
				context.getCursors().setCursorAll(CursorManager2.rotateCursor);
				state = ToolState.ROTATE;
			} else if (context.getUndoManager().isInsideSelection(x, y)) {
				context.getCursors().setCursorAll(CursorManager2.openHandCursor);
				state = ToolState.MOVE_SELECTION;
			} else {
				updateCursor();
			}
		} else {
			context.getHoverPicker().pick(x, y, atomsOnly, atomsOnly, atomsOnly, true);
			if (context.getDocument().getEditState().secondary != null) {
				if (e.isAltDown()) {
					context.getCursors().setCursorAll(CursorManager2.pointingHandCursor);
					state = ToolState.NONE;
				} else {
					// A shape under the pointer with an active handle other than OVER is being
					// hovered on a resize handle.
					HandleType handle = null;
					if (context.getDocument().getEditState().secondary instanceof EditableShape) {
						handle = ((EditableShape) context.getDocument().getEditState().secondary).getHoverHandle();
					}
					if (handle != null && handle != HandleType.OVER) {
						context.getCursors().setCursorAll(CursorManager2.resizeCursor);
					} else {
						context.getCursors().setCursorAll(CursorManager2.openHandCursor);
					}
					state = ToolState.ITEM;
				}
			} else {
				updateCursor();
				state = ToolState.NONE;
			}
		}
		context.refreshDocument();
	}

	/**
	 * Responds to a MouseEvent signifying that a mouse button has been
	 * pressed while hovering over this component.
	 * @param e The event being responded to.
	 */
	@Override
	protected final void onMousePressed(MouseEvent e) {
		pressed = true;
		// The press time is later compared against 750 ms to tell a short click from a hold.
		pressTime = System.currentTimeMillis();
		// This Alt branch only picks. When it picks an item that is not the Alt+Shift atom case,
		// the press does nothing further.
		if (e.isAltDown() && (!e.isShiftDown() || state != ToolState.MOVE_SELECTION)) {
			if (context.getDocument().getEditState().secondary == null) {
				// An Alt press over empty canvas clears the selection.
				context.getUndoManager().resetSelection(true);
				return;
			}
			if (e.isAltDown() && e.isShiftDown() && context.getDocument().getEditState().secondary
					instanceof Atom3) {
				// Alt+Shift on an atom completes the selection at once. Clearing pressed makes the
				// following drags be ignored.
				pressed = false;
				context.getUndoManager().finishSelection(e.isShiftDown(), e.isAltDown());
				context.getUndoManager().refreshSelection();
				context.refreshDocument();
				return;
			}
		} else {
			if (state == ToolState.NONE) {
				// With no state, the press point is sent to the drag handler as its first
				// position.
				onMouseDragged(e);
				return;
			} else if (e.isAltDown() && e.isShiftDown() && state == ToolState.MOVE_SELECTION) {
				// Duplication writes the selection out as document text and reads it back as new
				// fragments and objects. The paste is applied at once, and the group stays open
				// until the release adds the move. Undo then removes the copy and its move in one
				// step.
				try {
					// Get the contents to duplicate.
					DocumentWriter writer2 = new DocumentWriter();
					StringWriter writer = new StringWriter();
					// The buffered writer has to be closed, which flushes it, before the string is
					// read back.
					try (BufferedWriter writer1 = new BufferedWriter(writer)) {

						writer2.write(
								writer1, "", context.getUndoManager().getSelectedMolecules(),
								context.getUndoManager().getSelectedObjects(), new DocumentProperties()
						);
					}

					try (InputSource source = new InputSource(writer.toString())) {
						writer2.read(source);
					}

					// Paste changes immediately.
					PasteEdit paste = new PasteEdit(
							context,
							writer2.getFragments(),
							writer2.getGraphics()
					);
					paste.apply();

					// Add paste edit to a new compound group.
					duplicateGroup = new CompoundAction(context, paste.toString().replaceFirst(
							"Pasted",
							"Duplicated"
					));
					duplicateGroup.getActions().add(paste);
					// Select the duplicated contents.
					context.getUndoManager().select(writer2.getAtoms(), writer2.getGraphics());
				} catch (FormatException ex) {
					// When any step of duplication fails, the trace is printed and the press goes
					// on as a plain move of the current selection.
					ex.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			float x = snapToGrid(e.getX());
			float y = snapToGrid(e.getY());
			// For a Shift press or a one-bond atom, the anchor is the atom's own position, not the
			// snapped pointer. The drag handler is then called so the atom is at once pulled to
			// the pointer. This is for a drag of the item alone; a selection moves by the pointer.
			if (state == ToolState.ITEM && context.getDocument().getEditState().secondary instanceof Atom3 && (e.isShiftDown() || ((Atom3) context
					.getDocument().getEditState().secondary).getBonds().size() == 1)) {
				anchor = new Point2f(((Atom3) context
						.getDocument().getEditState().secondary).getPosition2D());
				onMouseDragged(e);
			} else if (state == ToolState.ITEM && context.getDocument().getEditState().secondary instanceof TextAttribute) {
				// Annotations anchor on their stored position for the same reason.
				anchor = new Point2f(((TextAttribute) context
						.getDocument().getEditState().secondary).getPosition2D());
				onMouseDragged(e);
			} else {
				anchor = new Point2f(x, y);
			}
			context.getDocument().getEditState().setPointer(anchor.x, anchor.y);
			// The position-based cases are being set up for the release: the drags and the
			// recorded actions are worked out from originals stored here.
			switch (ToolStateSwitchMap.cases[state - 1]) {
				case 1: {
					// Scaling needs the original atom positions and shape geometry, measured from
					// the start of the drag.
					context.getUndoManager().prepareScale();
					for (DrawableAtom atom : (ArrayList<DrawableAtom>) context.getUndoManager().getSelectedAtoms()) {
						atom.savePosition();
					}
					for (DrawableObject object : (ArrayList<DrawableObject>) context.getUndoManager().getSelectedObjects()) {
						if (object instanceof EditableShape) {
							((EditableShape) object).storeShape();
						}
					}
					return;
				}
				case 2: {
					// The pointer's start angle around the pivot is kept in the highlight's scale
					// field, and the release subtracts it. Each atom and annotation also stores
					// its own start angle.
					context.getUndoManager().updatePivot();
					Point2f origin = context.getUndoManager().getPivot();
					context.getDocument().getEditState().scale = GeometryUtil.angle(
							origin,
							new Point2f(x, y),
							0,
							false
					);
					for (DrawableAtom atom : (ArrayList<DrawableAtom>) context.getUndoManager().getSelectedAtoms()) {
						atom.setStartAngle(GeometryUtil.angle(
								origin,
								atom.getPosition(),
								0,
								false
						));
						for (TextAttribute annotation : (ArrayList<TextAttribute>) atom.getAnnotations()) {
							annotation.setStartRotation(GeometryUtil.angle(
									origin,
									annotation.getPosition2D(),
									0,
									false
							));
						}
					}
					return;
				}
				case 3:
				case 4: {
					// The pressed item becomes active and unhighlighted, and it stays in
					// pressedItem until the release. A shape stores its geometry so that resize
					// and control-point edits can record their originals.
					context.getCursors().setCursorAll(CursorManager2.closedHandCursor);
					if (context.getDocument().getEditState().secondary != null) {
						context.getDocument().getEditState().secondary.setActive(true);
						context.getDocument().getEditState().secondary.setHighlighted(false);
						pressedItem = context.getDocument().getEditState().secondary;
						if (pressedItem instanceof EditableShape) {
							((EditableShape) pressedItem).storeShape();
						}
						context.refreshDocument();
					}
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Ends the current press: finishes a box selection, or records the scale, rotation or move
	 * that was made, then updates the state as for a mouse move.
	 * @param e The event being responded to.
	 */
	@Override
	protected final void onMouseReleased(MouseEvent e) {
		// Clearing pressed first stops any later drag events from changing geometry.
		pressed = false;
		// With no state, this release completes the box selection.
		if (state == ToolState.NONE) {
			context.getUndoManager().finishSelection(e.isShiftDown(), e.isAltDown());
			context.getUndoManager().refreshSelection();
		} else if (!suppressed && anchor != null) {
			// A grab cursor left over from the press goes back to the move cursor.
			if (context.getWindows().getCanvas().getComponent().getCursor().equals(CursorManager2.closedHandCursor)) {
				context.getCursors().setCursorAll(CursorManager2.openHandCursor);
			}
			float x = snapToGrid(e.getX());
			float y = snapToGrid(e.getY());
			float dx = x - anchor.x;
			float dy = y - anchor.y;
			switch (ToolStateSwitchMap.cases[state - 1]) {
				// The same dominant-axis rule as the drag applies. A zero offset records nothing.
				// The selection lists are copied into new lists for the action.
				case 3: {
					if (dx != 0 || dy != 0) {
						if (e.isShiftDown()) {
							if (Math.abs(dx) > Math.abs(dy)) {
								dy = 0;
							} else {
								dx = 0;
							}
						}
						TranslateAction move = new TranslateAction(
								context,
								new ArrayList<>(context.getUndoManager().getSelectedAtoms()),
								new ArrayList<>(context.getUndoManager().getSelectedObjects())
						);
						move.addOffset(dx, dy);
						// After a duplicate, the move is applied and added to the open paste group,
						// whose paste is already applied, and the group is recorded. The group is
						// then dropped.
						if (duplicateGroup == null) {
							context.getOperations().perform(move, true);
						} else {
							duplicateGroup.getActions().add(move);
							context.getOperations().perform(move, false);
							context.getUndoRedoController().pushState(duplicateGroup, true);
							context.onUpdate();
							duplicateGroup = null;
						}
					} else if (duplicateGroup != null) {
						context.getUndoRedoController().pushState(duplicateGroup, true);
						context.onUpdate();
						duplicateGroup = null;
					}
					break;
				}
				case 1: {
					Point2f x2 = context.getUndoManager().getScaledMin();
					Point2f x3 = context.getUndoManager().getScaledMax();
					Point2f n1 = context.getUndoManager().getOriginalMin();
					Point2f n2 = context.getUndoManager().getOriginalMax();
					// Each ratio compares the scaled box with the original. An axis of zero size
					// counts as 1. An original 10 × 20 box scaled to 20 × 30 gives xRatio 2,
					// yRatio 1.5 and buffer 1.75.
					float xRatio = (n2.x - n1.x) != 0 ? (x3.x - x2.x) / (n2.x - n1.x) : 1;
					float yRatio = (n2.y - n1.y) != 0 ? (x3.y - x2.y) / (n2.y - n1.y) : 1;
					float buffer = (xRatio + yRatio) / 2;
					// With one axis of zero size, the buffer takes the other axis's ratio instead
					// of the average.
					if ((n2.x - n1.x) == 0) {
						buffer = yRatio;
					} else if ((n2.y - n1.y) == 0) {
						buffer = xRatio;
					}
					// When both ratios are 1, no scale action is recorded.
					if (xRatio != 1 || yRatio != 1) {
						context.getOperations().perform(new ScaleEdit(
								context,
								xRatio,
								yRatio,
								buffer,
								context.getUndoManager().getScaleOrigin(),
								context.getUndoManager().getSelectedAtoms(),
								context.getUndoManager().getSelectedObjects()
						), true);
					}
					break;
				}
				case 2: {
					Point2f p = context.getUndoManager().getPivot();
					// The final angle is measured around the same pivot as the press angle.
					double a = (float) GeometryUtil.angle(
							p,
							new Point2f(x, y),
							0,
							false
					);
					if (e.isShiftDown()) {
						// Shift snaps the rotation to steps of 30 degrees.
						double a1 = a - context.getDocument().getEditState().scale;
						// The snap is relative to the start angle. A turn of 0.6 rad is 1.146
						// steps of π/6, which rounds to 1 step, or 0.5236 rad.
						a = context.getDocument().getEditState().scale + (Math.round(a1 / (Math.PI / 6.0)) * (Math.PI / 6.0));
					}
					float angle = (float) (a - context.getDocument().getEditState().scale);
					// A single atom with no objects gets its text turned instead of its position.
					// The action is given both the old and the new text angle.
					if (context.getUndoManager().getSelectedAtoms().size() == 1 && context
							.getUndoManager().getSelectedObjects().isEmpty()) {
						DrawableAtom atom = (DrawableAtom) context.getUndoManager().getSelectedAtoms().get(0);
						RotateAtomTextEdit action = new RotateAtomTextEdit(
								context,
								atom,
								atom.getTextRotation()
						);
						action.setAngle(atom.getTextRotation() + angle);
						context.getOperations().perform(action, true);
					} else {
						RotateEdit rotate = new RotateEdit(
								context,
								p,
								angle,
								Preferences.drawingRotateAtoms.value,
								new ArrayList<>(context
										.getUndoManager().getSelectedAtoms()),
								new ArrayList<>(context
										.getUndoManager().getSelectedObjects())
						);
						// Don't bother adding rotation actions if they change the position of the objects by very small amounts.
						if (Math.abs(angle) > .001) {
							// The threshold is 0.001 rad, about 0.06 degrees.
							context.getOperations().perform(rotate, true);
						} else {
							rotate.restore();
						}
					}
					break;
				}
				case 4: {
					// Annotation and one-bond atom offsets are taken from the item's position
					// where the drag left it, not from the pointer. A click, with no drag since
					// the press, leaves the item where it was.
					if (pressedItem instanceof TextAttribute) {
						dx = dragged ? ((TextAttribute) pressedItem).getPosition2D().x - anchor.x : 0;
						dy = dragged ? ((TextAttribute) pressedItem).getPosition2D().y - anchor.y : 0;
						((TextAttribute) pressedItem).setPosition(anchor.x, anchor.y);
						if (dx != 0 || dy != 0) {
							context.getOperations().perform(
									new TranslateAttributeAction(
											context,
											(TextAttribute) pressedItem,
											dx,
											dy
									), true
							);
						}
					} else if (pressedItem instanceof Atom3) {
						// A one-bond atom moves alone. A Shift drag moves the atom alone, and any
						// other drag moves its whole fragment.
						if (pressedItem instanceof Atom3 && ((Atom3) pressedItem).getBonds().size() == 1) {
							dx = dragged ? ((Atom3) pressedItem).getPosition().x - anchor.x : 0;
							dy = dragged ? ((Atom3) pressedItem).getPosition().y - anchor.y : 0;
							((DrawableAtom) pressedItem).setPosition(anchor.x, anchor.y);
							if (dx != 0 || dy != 0) {
								ArrayList<Atom3> list = new ArrayList<>(1);
								list.add((Atom3) context
										.getDocument().getEditState().secondary);
								TranslateAction move = new TranslateAction(
										context,
										list,
										ActionKind.NO_OBJECTS
								);
								move.addOffset(dx, dy);
								context.getOperations().perform(move, true);
							}
						} else if (e.isShiftDown()) {
							// A Shift click, with no drag, leaves the atom in place and selects it.
							dx = dragged ? dx : 0;
							dy = dragged ? dy : 0;
							if (dx != 0 || dy != 0) {
								ArrayList<Atom3> list = new ArrayList<>(1);
								list.add((Atom3) context
										.getDocument().getEditState().secondary);
								TranslateAction move = new TranslateAction(
										context,
										list,
										ActionKind.NO_OBJECTS
								);
								move.addOffset(dx, dy);
								context.getOperations().perform(move, true);
							}
						} else {
							if (dx != 0 || dy != 0) {
								TranslateAction move = new TranslateAction(
										context,
										((Atom3) context
												.getDocument().getEditState().secondary).getMolecule().getAtoms(),
										ActionKind.NO_OBJECTS
								);
								move.addOffset(dx, dy);
								context.getOperations().perform(move, true);
							}
						}
					} else if (pressedItem instanceof DrawableBond) {
						// A bond move records both end atoms.
						if (dx != 0 || dy != 0) {
							ArrayList<Atom3> list = new ArrayList<>(1);
							DrawableBond bond = (DrawableBond) context
									.getDocument().getEditState().secondary;
							list.add(bond.getAtom1());
							list.add(bond.getAtom2());
							TranslateAction move = new TranslateAction(
									context,
									list,
									ActionKind.NO_OBJECTS
							);
							move.addOffset(dx, dy);
							context.getOperations().perform(move, true);
						}
					} else if (pressedItem instanceof EditableShape) {
						EditableShape shape = (EditableShape) context
								.getDocument().getEditState().secondary;
						// A shape that was not moved, or was held by a handle other than OVER,
						// records a handle edit. Otherwise the whole shape is translated.
						if ((dx == 0 && dy == 0) || shape.getHoverHandle() != HandleType.OVER) {
							// Only the midpoint handle is treated as an arc, and it records the
							// angles against the originals stored at press.
							if (shape.getHoverHandle() == HandleType.MIDPOINT) {
								Arc arc = (Arc) shape;
								// A click that leaves the angle and its direction as they were records nothing.
								if (arc.getStoredAngle() != arc.getExtentAngle() || arc.isStoredClockwise() != arc.isClockwise())
								context.getOperations().perform(
										new ArcAngleChange(
												context,
												arc.getStoredAngle(),
												arc.getExtentAngle(),
												arc.isStoredClockwise(),
												arc.isClockwise(),
												arc
										), true
								);
							} else if (shape.getHoverHandle() != null && shape.getHoverHandle() != HandleType.OVER) {
								if (shape.getHoverHandle() == HandleType.OTHER) {
									// Only the first control point whose index matches the active
									// handle is recorded.
									for (Object entry : shape.getHandles()) {
										Pair pair = (Pair) entry;
										if (shape.getType() == ShapeType.BEZIER && ((BezierShape) shape).getControlPoints()
												.indexOf(pair.getFirst()) == shape.getHandleIndex()) {
											context.getOperations().perform(
													new MoveControlPointAction(
															context,
															(Point2f) pair.getFirst(),
															((SavedPoint) pair.getFirst()).getSavedPoint(),
															(Point2f) pair.getFirst()
													), true
											);
											break;
										} else if (shape.getType() == ShapeType.PATH && ((PathShape) shape)
												.getPoints().indexOf(pair.getFirst()) == shape.getHandleIndex()) {
											context.getOperations().perform(
													new MoveControlPointAction(
															context,
															(Point2f) pair.getFirst(),
															((SavedPoint) pair.getFirst()).getSavedPoint(),
															(Point2f) pair.getFirst()
													), true
											);
											break;
										}
									}
								} else {
									// Other handles record a resize from the stored original start
									// and end to copies of the current ones.
									context.getOperations().perform(
											new ResizeAction(
													context,
													shape
															.getStartPoint().getSavedPoint(),
													new Point2f(shape
															.getStartPoint()),
													shape.getEndPoint()
															.getSavedPoint(),
													new Point2f(shape.getEndPoint()),
													shape
											), true
									);
								}
							}
						} else {
							ArrayList<EditableShape> list = new ArrayList<>(1);
							list.add(shape);
							TranslateAction move = new TranslateAction(
									context,
									ActionKind.NO_ATOMS,
									list
							);
							move.addOffset(dx, dy);
							context.getOperations().perform(move, true);
						}
					}
					// A short click without movement selects the item after a delay.
					if (dx == 0 && dy == 0 && System.currentTimeMillis() - pressTime <= 750) {
						// Any press that did not move and lasted 750 ms or less queues a
						// selection. A bond puts both its atoms in the list, an object goes in the
						// object list.
						clickPending = true;
						ArrayList<Atom3> list = new ArrayList<>(2);
						ArrayList<DrawableObject> list1 = new ArrayList<>(1);
						if (pressedItem instanceof Atom3) {
							list.add((Atom3) pressedItem);
						} else if (pressedItem instanceof DrawableBond) {
							DrawableBond bond = (DrawableBond) pressedItem;
							list.add(bond.getAtom1());
							list.add(bond.getAtom2());
						} else if (pressedItem instanceof DrawableObject) {
							list1.add((DrawableObject) pressedItem);
						}
						new DelayedInvoker(
								this,
								list,
								list1
						).start();
					}
					// Releasing the item clears the highlight target and its handle. The item
					// stays highlighted only when nothing is selected.
					if (pressedItem != null) {
						context.getDocument().getEditState().setSecondary(null);
						pressedItem.setActive(false);
						pressedItem.setHighlighted(!context.getUndoManager().hasSelection());
						if (pressedItem instanceof EditableShape) {
							((EditableShape) pressedItem).setHoverHandle((HandleType) null);
						}
						pressedItem = null;
						context.refreshDocument();
					}
					break;
				}
				default:
					break;
			}
			// A null anchor marks this press as handled.
			anchor = null;
		}
		// The state and cursor are recomputed for the pointer's new position, as on a move.
		onMouseMoved(e);
	}

	/**
	 * Ends a move of the pivot, or otherwise resets the selection and handles the event as a
	 * press.
	 * @param e The event being responded to.
	 */
	@Override
	protected final void onMouseEntered(MouseEvent e) {
		// Ending a pivot drag recomputes the pivot. In every other state the selection is reset
		// and the event is handled as a new press.
		if (state == ToolState.PIVOT) {
			context.getUndoManager().setPivotMoving(false);
			context.getUndoManager().updatePivot();
		} else {
			context.getUndoManager().resetSelection(true);
			onMousePressed(e);
		}
		context.refreshDocument();
	}

	/**
	 * Finishing clears the hover state, as the other edit modes do.
	 */
	@Override
	protected final void onFinish() {
		clearHoverState();
	}

	/**
	 * Responds to when this component is no longer selected or active (e.g. when another
	 * tool has been chosen).
	 */
	@Override
	protected final void onDeactivate() {
		// Deactivating clears the state and suppression, so the next activation starts from hover.
		state = ToolState.NONE;
		suppressed = false;
		clearSelectionState();
	}

	/**
	 * Responds to a key being pressed.
	 */
	@Override
	protected final void onKeyPressed(KeyEvent e) {
		// Key events are handled only while this is the active input tool.
		if (context.getTools().getActiveTool() != this) {
			return;
		}
		Point point = getMousePointOnCanvas();
		// A modifier change sends a synthetic event at the current pointer, as a drag while
		// pressed or as a move otherwise. This lets Shift and Alt constraints and cursors update
		// without moving the mouse.
		switch (ToolStateSwitchMap.cases[state - 1]) {
			case 1:
			case 2:
			case 3:
			case 6: {
				if (pressed) {
					onMouseDragged(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED, e
							.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
					));
				} else {
					onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e
							.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
					));
				}
				return;
			}
			case 4: {
				if (pressedItem != null) {
					if (point != null && (e.getKeyCode() == KeyEvent.VK_SHIFT || e.getKeyCode() == KeyEvent.VK_ALT)) {
						// shiftHeld keeps auto-repeat from handling the same Shift press again.
						if (e.isShiftDown() && !shiftHeld) {
							shiftHeld = true;
							if (pressedItem instanceof DrawableObject) {
								context.getDocument().getEditState().setPointer(snapToGrid(point.x), snapToGrid(point.y + 1));
								onMouseDragged(new MouseEvent(e
										.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e
										.getModifiersEx(), point.x, point.y, 1, false
								));
							}
							// For a free atom (bond count not 1, no selection) the move so far is
							// recorded. The anchor and pointer are then reset to where the atom
							// now sits, so the rest of the drag is measured from there.
							if (pressedItem instanceof Atom3 && !(pressedItem instanceof TextAttribute) && ((Atom3) pressedItem)
									.getBonds().size() != 1 && !context.getUndoManager()
									.hasSelection()) {
								Atom3 atom = (Atom3) pressedItem;
								float dx = snapToGrid(point.x) - anchor.x;
								float dy = snapToGrid(point.y) - anchor.y;
								if (dx != 0 || dy != 0) {
									if (e.isShiftDown()) {
										TranslateAction move = new TranslateAction(
												context,
												((Atom3) context
														.getDocument().getEditState().secondary).getMolecule()
														.getAtoms(),
												ActionKind.NO_OBJECTS
										);
										move.addOffset(dx, dy);
										context.getOperations().perform(move, true);
									} else {
										ArrayList<Atom3> list = new ArrayList<>(1);
										list.add((Atom3) context
												.getDocument().getEditState().secondary);
										TranslateAction move = new TranslateAction(
												context,
												list,
												ActionKind.NO_OBJECTS
										);
										move.addOffset(dx, dy);
										context.getOperations().perform(move, true);
									}
								}
								if (pressedItem != null) {
									pressedItem.setActive(false);
									pressedItem.setHighlighted(true);
								}
								anchor = new Point2f(atom
										.getPosition().x, atom.getPosition().y);
								context.getDocument().getEditState().setPointer(atom
										.getPosition().x, atom.getPosition().y);
								if (context.getDocument().getEditState().secondary != null && context
										.getDocument().getEditState().secondary instanceof Atom3) {
									context.getDocument().getEditState().secondary.setActive(true);
									context.getDocument().getEditState().secondary.setHighlighted(false);
								}
								pressedItem = context.getDocument().getEditState().secondary;
							}
						}
						onMouseDragged(new MouseEvent(e
								.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e
								.getModifiersEx(), point.x, point.y, 1, false
						));
						context.refreshDocument();
					}
				} else if (e.isAltDown() && e.isShiftDown()) {
					// With no item held, Alt+Shift only refreshes the cursor by a synthetic move.
					onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e
							.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
					));
				}
				break;
			}
			// While the box is not being dragged, a modifier change only refreshes hover.
			case 5: {
				if (!pressed) {
					onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e
							.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
					));
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Resets the current selection.
	 */
	protected final void onMouseWheel() {
		context.getUndoManager().resetSelection(true);
	}

	/**
	 * Responds to a key being released.
	 */
	@Override
	protected final void onKeyReleased(KeyEvent e) {
		// Key events are handled only while this is the active input tool.
		if (context.getTools().getActiveTool() != this) {
			return;
		}
		Point point = getMousePointOnCanvas();
		// The synthetic events here mirror onKeyPressed, so releasing a modifier undoes its
		// constraint at once.
		switch (ToolStateSwitchMap.cases[state - 1]) {
			case 1:
			case 2:
			case 3:
			case 6: {
				if (pressed) {
					onMouseDragged(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED, e
							.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
					));
				} else {
					onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e
							.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
					));
				}
				return;
			}
			case 5: {
				onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e
						.getWhen(), e.getModifiersEx(), point.x, point.y, 1, false
				));
				return;
			}
			default: {
				if (pressedItem != null) {
					if (point != null && (e.getKeyCode() == KeyEvent.VK_SHIFT || e.getKeyCode() == KeyEvent.VK_ALT)) {
						// Releasing Shift snaps a held corner handle to the grid-snapped pointer.
						if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
							shiftHeld = false;
							if (pressedItem instanceof EditableShape) {
								EditableShape shape = (EditableShape) pressedItem;
								if (shape.getHoverHandle() == HandleType.BOTTOM_RIGHT) {
									shape.getEndPoint().set(snapToGrid(point.x), snapToGrid(point.y));
								} else if (shape.getHoverHandle() == HandleType.TOP_LEFT) {
									shape.getStartPoint().set(snapToGrid(point.x), snapToGrid(point.y));
								}
								context.refreshDocument();
							}
							// The same commit-and-reanchor as on Shift press applies here, with
							// offsets taken from the atom's current position.
							if (pressedItem instanceof Atom3 && !(pressedItem instanceof TextAttribute) && ((Atom3) pressedItem)
									.getBonds().size() != 1 && !context.getUndoManager()
									.hasSelection()) {
								Atom3 atom = (Atom3) pressedItem;
								float dx = atom.getPosition()
										.x - anchor.x;
								float dy = atom.getPosition()
										.y - anchor.y;
								if (dx != 0 || dy != 0) {
									if (e.isShiftDown()) {
										TranslateAction move = new TranslateAction(
												context,
												((Atom3) context
														.getDocument().getEditState().secondary).getMolecule()
														.getAtoms(),
												ActionKind.NO_OBJECTS
										);
										move.addOffset(dx, dy);
										context.getOperations().perform(move, true);
									} else {
										ArrayList<Atom3> list = new ArrayList<>(1);
										list.add((Atom3) context
												.getDocument().getEditState().secondary);
										TranslateAction move = new TranslateAction(
												context,
												list,
												ActionKind.NO_OBJECTS
										);
										move.addOffset(dx, dy);
										context.getOperations().perform(move, true);
									}
								}
								pressedItem.setActive(false);
								pressedItem.setHighlighted(true);
								anchor = new Point2f(atom
										.getPosition().x, atom.getPosition().y);
								context.getDocument().getEditState().setPointer(atom
										.getPosition().x, atom.getPosition().y);
								if (context.getDocument().getEditState().secondary != null && context
										.getDocument().getEditState().secondary instanceof Atom3) {
									context.getDocument().getEditState().secondary.setActive(true);
									context.getDocument().getEditState().secondary.setHighlighted(false);
								}
								pressedItem = context.getDocument().getEditState().secondary;
							}
						}
						onMouseDragged(new MouseEvent(e
								.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e
								.getModifiersEx(), point.x, point.y, 1, false
						));
						context.refreshDocument();
					}
				}
			}
		}
	}

	@Override
	protected final void paintTool(Graphics2D g) {
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final Point2f getAnchor() {
		return anchor;
	}

	/** Resumes (true) or pauses (false) the tool, e.g. around an in-place text edit. */
	public final void activate(boolean active) {
		suppressed = !active;
		updateCursor();
	}

	public final boolean isSuppressed() {
		return suppressed;
	}

	public final void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}

	public final int getState() {
		return state;
	}

	public final boolean isPressed() {
		return pressed;
	}

	public final void setClickPending(boolean pending) {
		this.clickPending = pending;
	}

	public final void setSkipUpdate(boolean skip) {
		this.skipUpdate = skip;
	}
}
