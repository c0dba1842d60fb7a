/*
 * Base for the editor's input modes: final handlers take every mouse and key event first, do the
 * work all modes share, and then pass it to abstract hooks that each mode fills in. A press
 * records whether a drag follows and how deep the undo stack was. The release uses these to tell a
 * plain click, which it forwards to onMouseEntered, from a drag or from a click that already made
 * an edit. Keys without Ctrl or Meta act on the hovered item, held as secondary in the document's
 * edit state; most shortcuts apply an action, push it on the undo stack, mark the document changed
 * and refresh. clearHoverState and clearSelectionState reset the edit state's shared primary,
 * secondary and highlighted fields, and paintOverlay draws the tool's preview plus a line from the
 * primary atom to the highlighted one.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.JComponent;

import gui.twod.CanvasPanel;

public abstract class AbstractEditMode extends InputHandler {
	/**
	 * The shared application object that every handler uses to reach the document, its edit state,
	 * the undo stack, the tool set and the cursors.
	 */
	protected EditorApp context;

	public AbstractEditMode(EditorApp context) {
		this.context = context;
	}

	public final void clearHoverState() {
		// While an in-place edit is open the hover is kept exactly as it is.
		if(context.getObjectEditor().isEditing())
			return;

		// A hovered atom or bond is deselected and unhighlighted, while another hovered item only
		// loses its hover handle if it is an EditableShape; either way the secondary ends up null.
		if(context.getDocument().getEditState().secondary != null
		&& (context.getDocument().getEditState().secondary instanceof DrawableAtom
		|| context.getDocument().getEditState().secondary instanceof DrawableBond)) {
			context.getDocument().getEditState().secondary.setSelected(false);
			context.getDocument().getEditState().secondary.setHighlighted(false);
			context.getDocument().getEditState().setSecondary(null);
		}
		else {
			if(context.getDocument().getEditState().secondary != null) {
				if(context.getDocument().getEditState().secondary instanceof EditableShape)
					((EditableShape)context.getDocument().getEditState().secondary).setHoverHandle((HandleType)null);
				context.getDocument().getEditState().setSecondary(null);
			}
		}

		// Parks the scratch at (-100, -100), the same spot clearSelectionState uses.
		context.getDocument().getEditState().getScratch().setPosition(-100.0F, -100.0F);

		// Hover handles are cleared on every EditableShape in the document, not only on the
		// secondary, so a handle left on an earlier shape is dropped as well.
		for(int i = 0; i < context.getDocument().getDrawables().size(); i++) {
			DrawableObject obj = (DrawableObject) context.getDocument().getDrawables().get(i);
			if(obj instanceof EditableShape)
				((EditableShape) obj).setHoverHandle((HandleType)null);
		}

		// This method repaints by itself; clearSelectionState leaves the update to its caller.
		context.onUpdate();
	}

	public final void clearSelectionState() {
		context.getUndoManager().resetSelection(false);

		if(context.getDocument().getEditState().primary != null) {
			// In single-click mode the old primary turns into the highlighted secondary, so it
			// stays hovered instead of losing all marking.
			if(Preferences.drawingSingleClickMode.value) {
				context.getDocument().getEditState().primary.setHighlighted(true);
				context.getDocument().getEditState().setSecondary(context.getDocument().getEditState().primary);
			}
			context.getDocument().getEditState().primary.setSelected(false);
			context.getDocument().getEditState().setPrimary((Drawable)null);
		}

		// The highlighted atom, the free end of the line that paintOverlay draws, is kept when
		// exactly one atom is selected and cleared otherwise.
		if(context.getUndoManager().getSelectedAtoms().size() != 1) {
			if(context.getDocument().getEditState().highlighted != null) {
				context.getDocument().getEditState().highlighted.setHovered(false);
				context.getDocument().getEditState().highlighted.setSelected(false);
				context.getDocument().getEditState().clearHighlight((DrawableAtom)null);
			}
		}

		// No onUpdate follows here; the Escape path in keyPressed calls it after onDeactivate.
		context.getDocument().getEditState().getScratch().setPosition(-100.0F, -100.0F);
	}

	/**
	 * A second press on a hovered item (the canvas passes double clicks of the drawing tools here)
	 * opens its editor first. The subclass hook runs afterwards in every case.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		dragged = false;
		// The undo depth is read before any hook runs, so mouseReleased can tell whether the press
		// or the release pushed an edit.
		pressDepth = context.getUndoRedoController().getUndoStack().size();
		// Any press on a SelectTool4 drops the select tool's pending click.
		if(this instanceof SelectTool4)
			context.getTools().getSelectTool().setClickPending(false);

		if(e.getClickCount() == 2 && context.getDocument().getEditState().secondary != null) {
			Drawable drawable = context.getDocument().getEditState().secondary;
			// The text kinds are tested before the general DrawableObject case because they are
			// cast to DrawableObject themselves and would otherwise get the shape dialog.
			if(drawable instanceof HtmlArea
			|| drawable instanceof TextAreaObject
			|| drawable instanceof TextLabel) {
				context.getObjectEditor().startEditing((DrawableObject)drawable);
			}
			else if(drawable instanceof DrawableAtom)
				new AtomEditDialog(context, (DrawableAtom)drawable);
			else if(drawable instanceof DrawableBond)
				new BondOptionsDialog(context, (DrawableBond)drawable);
			else if(drawable instanceof DrawableObject)
				new ShapeSettingsDialog(context, (DrawableObject)drawable, null);
			else if(drawable instanceof TextAttribute)
				new AttributeHost(context, (TextAttribute)drawable);
		}
		this.onMousePressed(e);
	}

	@Override
	protected abstract void onMousePressed(MouseEvent e);

	@Override
	protected abstract void onCancel();

	@Override
	public final void finish() {
		// The cursor manager may be null. The default cursor is restored before onFinish, so a
		// mode can still set its own cursor there.
		if(context.getCursors() != null)
			context.getCursors().setCursorAll(CursorManager2.defaultCursor);
		onFinish();
	}

	@Override
	protected abstract void onFinish();

	@Override
	public final void keyPressed(KeyEvent e) {
		// The extended modifiers include held mouse buttons, so mask == 0 below means no modifier
		// key and no button down.
		final int mask = e.getModifiersEx();
		boolean shift = (mask & InputEvent.SHIFT_DOWN_MASK) != 0;
		boolean alt = (mask & KeyEvent.ALT_DOWN_MASK) != 0;
		boolean ctrl = (mask & KeyEvent.CTRL_DOWN_MASK) != 0;
		boolean meta = (mask & InputEvent.META_DOWN_MASK) != 0;

		// Ctrl or Meta combinations skip every shortcut below and go straight to InputHandler's
		// keyPressed.
		if(ctrl || meta) {
			super.keyPressed(e);
			return;
		}

		// With a selection the arrow keys nudge it by one unit instead of acting on the hovered item.
		if(context.getUndoManager().hasSelection()) {
			if(e.getKeyCode() == KeyEvent.VK_DOWN) {
				context.getTools().nudge(0, 1);
				ignoreNextKey = true;
			}
			else if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
				context.getTools().nudge(1, 0);
				ignoreNextKey = true;
			}
			else if(e.getKeyCode() == KeyEvent.VK_UP) {
				context.getTools().nudge(0, -1);
				ignoreNextKey = true;
			}
			else if(e.getKeyCode() == KeyEvent.VK_LEFT) {
				context.getTools().nudge(-1, 0);
				ignoreNextKey = true;
			}
		}
		else {
			// Space with the select tool active and nothing hovered switches to the bond tool with
			// single bonds. With something hovered, the press falls through to the item shortcuts,
			// and the release goes to keyReleased's edit start.
			if(context.getTools().getActiveTool() == context.getTools().getSelectTool() && e.getKeyCode() == KeyEvent.VK_SPACE) {
				if(context.getDocument().getEditState().secondary == null) {
					context.getTools().setActiveTool(context.getTools().getBondTool());
					context.getWindows().getView().setCurrent(context.getWindows().getView().getCurrent());
					context.getTools().getBondTool().setBondOrder(BondType.SINGLE);
					ignoreNextKey = true;
				}
			}
		}

		// Arrow keys below act only when there is no selection, because with a selection the block
		// above has already nudged it.
		if(context.getDocument().getEditState().secondary != null) {
			Drawable drawable = context.getDocument().getEditState().secondary;
			if(drawable instanceof DrawableAtom) {
				DrawableAtom atom = (DrawableAtom)drawable;

				// Handle atom element shortcut
				if(e.getKeyCode() >= KeyEvent.VK_A
				&& e.getKeyCode() <= KeyEvent.VK_Z
				&& mask == 0) {
					// Letter keys cycle through the symbols listed for that letter. indexOf gives
					// -1 when the atom's symbol is not in the list, so the first press picks entry
					// 0. With three entries and the atom at index 2, index becomes 3, equals the
					// size, and wraps to 0.
					ArrayList<String> alternatives = ElementTable.symbolsByKey.get(Character.toLowerCase(e.getKeyChar()));

					if(!alternatives.isEmpty()) {
						int index = alternatives.indexOf(atom.getSymbol());
						index++;
						if(index == alternatives.size())
							index = 0;
						String symbol = alternatives.get(index);

						// Nothing is pushed when the cycle lands on the atom's own symbol, as
						// happens with a one-entry list that already matches.
						if(!atom.getSymbol().equals(symbol)) {
							ElementAction edit = new ElementAction(context, atom, symbol);
							edit.apply();
							context.getUndoRedoController().pushState(edit, true);
							context.markChanged();
							context.onUpdate();
						}
					}
				} // Open periodic table
				else if(e.getKeyCode() == KeyEvent.VK_A && shift) {
					new PeriodicTableFrame(context.getWindows().getFrame());
				} // Set selected element
				else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					if(!atom.getSymbol().equals(context.getTools().getAtomTool().getElementSymbol())) {
						ElementAction edit = new ElementAction(context, atom, context.getTools().getAtomTool().getElementSymbol());
						edit.apply();
						context.getUndoRedoController().pushState(edit, true);
						context.markChanged();
						context.onUpdate();
					}
				} // Handle atom chain shortcuts
				else if(e.getKeyCode() >= KeyEvent.VK_0
				&& e.getKeyCode() <= KeyEvent.VK_9
				&& mask == 0) {
					int len = (e.getKeyCode() - KeyEvent.VK_0);
					// Key 0 gives a chain length of 10 rather than 0; keys 1 to 9 give 1 to 9.
					if(len == 0) len = 10;
					ChainAction edit;
					edit = new ChainAction(context, atom, len);
					edit.apply();
					context.getUndoRedoController().pushState(edit, true);
					context.markChanged();
					context.onUpdate();
				} // Handle atom ring shortcuts
				// Shift: 3-8 -> saturated rings, Alt: 3-8 -> unsaturated rings
				else if(e.getKeyCode() >= KeyEvent.VK_3 && e.getKeyCode() <= KeyEvent.VK_8
				&& (shift || alt)) {
					final int num = e.getKeyCode()-KeyEvent.VK_0;
					RingType style = RingType.BENZENE;
					if(shift) {
						switch(num) {
							case 3: style = RingType.CYCLOPROPANE; break;
							case 4: style = RingType.CYCLOBUTANE; break;
							case 5: style = RingType.CYCLOPENTANE; break;
							case 6: style = RingType.CYCLOHEXANE; break;
							case 7: style = RingType.CYCLOHEPTANE; break;
							case 8: style = RingType.CYCLOOCTANE; break;
						}
					}
					else {
						switch(num) {
							case 3: style = RingType.CYCLOPROPENE; break;
							case 4: style = RingType.CYCLOBUTADIENE; break;
							case 5: style = RingType.CYCLOPENTADIENE; break;
							case 6: style = RingType.BENZENE; break;
							case 7: style = RingType.CYCLOHEPTATRIENE; break;
							case 8: style = RingType.CYCLOOCTATETRAENE; break;
						}
					}
					RingAction bond = new RingAction(context, atom, style);
					bond.apply();
					context.markChanged();
					context.getUndoRedoController().pushState(bond, true);
					context.onUpdate();
				} // Handle charge shortcuts
				else if(e.getKeyCode() == KeyEvent.VK_EQUALS
				|| e.getKeyCode() == KeyEvent.VK_MINUS) {
					// A repeated +/- on the same atom, when it needs a label, folds into the
					// ChargeAction on top of the undo stack instead of pushing a new one. That
					// action is adjusted by ±1 and the atom's charge is set directly, and if
					// getRemaining() reaches 0 the entry is popped off the stack.
					ChargeAction addedToEdit = null;
					if(context.getUndoRedoController().getUndoStack().peek() != null
					&& context.getUndoRedoController().getUndoStack().peek() instanceof ChargeAction) {
						if(atom.needsLabel()
						&& ((ChargeAction)context.getUndoRedoController().getUndoStack().peek()).getAtom() == atom)
							addedToEdit = (ChargeAction) context.getUndoRedoController().getUndoStack().peek();
					}

					if(addedToEdit != null) {
						float amount = e.getKeyCode() == KeyEvent.VK_EQUALS ? 1.0F : -1.0F;
						addedToEdit.adjust(amount);
						if(addedToEdit.getRemaining() == 0)
							context.getUndoRedoController().getUndoStack().pop();
						atom.setFormalCharge(atom.getFormalCharge()+amount);
					}
					else {
						ChargeAction edit = new ChargeAction(context, atom, e.getKeyCode() == KeyEvent.VK_EQUALS ? 1.0F : -1.0F);
						edit.apply();
						context.getUndoRedoController().pushState(edit, true);
					}
					context.markChanged();
					context.onUpdate();
				} // Open advanced settings dialog
				else if(e.getKeyCode() == KeyEvent.VK_COMMA) {
					new AtomEditDialog(context, atom);
				}
			}

			else if(drawable instanceof DrawableBond) {
				DrawableBond bond = (DrawableBond)drawable;

				if(e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9
				&& (mask == 0 || alt)) {
					// Plain digits set the bond order. Alt swaps in another style for 1, 2, 7, 8
					// and 9 and changes nothing for the other digits; for example 7 gives
					// PROTRUDING and Alt+7 gives BOLD_SINGLE. Shift+Alt+digit also lands here, not
					// in the ring branch.
					BondType style = BondType.SINGLE;
					switch(e.getKeyCode()) {
						case KeyEvent.VK_0: style = BondType.ZERO; break;
						case KeyEvent.VK_1: style = alt ? BondType.HALF_SINGLE : BondType.SINGLE; break;
						case KeyEvent.VK_2: style = alt ? BondType.AMBIGUOUS_DOUBLE : BondType.DOUBLE; break;
						case KeyEvent.VK_3: style = BondType.TRIPLE; break;
						case KeyEvent.VK_4: style = BondType.QUADRUPLE; break;
						case KeyEvent.VK_5: style = BondType.QUINTUPLE; break;
						case KeyEvent.VK_6: style = BondType.SEXTUPLE; break;
						case KeyEvent.VK_7: style = alt ? BondType.BOLD_SINGLE : BondType.PROTRUDING; break;
						case KeyEvent.VK_8: style = alt ? BondType.BOLD_DASHED : BondType.RECESSED; break;
						case KeyEvent.VK_9: style = alt ? BondType.BOLD_HOLLOW : BondType.AMBIGUOUS_STEREO; break;
					}
					// An edit is made only when the order really changes.
					if(style != bond.getBondOrder()) {
						BondTypeChange edit = new BondTypeChange(context, bond, style);
						edit.apply();
						context.markChanged();
						context.getUndoRedoController().pushState(edit, true);
						context.onUpdate();
					}
				} // Handle ring shortcuts
				else if(e.getKeyCode() >= KeyEvent.VK_3 && e.getKeyCode() <= KeyEvent.VK_8
				&& shift) {
					final int num = e.getKeyCode()-KeyEvent.VK_0;
					RingType style = RingType.CYCLOHEXANE;
					switch(num) {
						case 3: style = RingType.CYCLOPROPANE; break;
						case 4: style = RingType.CYCLOBUTANE; break;
						case 5: style = RingType.CYCLOPENTANE; break;
						case 6: style = RingType.CYCLOHEXANE; break;
						case 7: style = RingType.CYCLOHEPTANE; break;
						case 8: style = RingType.CYCLOOCTANE; break;
					}
					RingAction edit = new RingAction(context, bond, style);
					edit.apply();
					context.markChanged();
					context.getUndoRedoController().pushState(edit, true);
					context.onUpdate();
				} // Open periodic table
				else if(e.getKeyCode() == KeyEvent.VK_A && shift) {
					new PeriodicTableFrame(context.getWindows().getFrame());
				} // Flip bond
				else if(e.getKeyCode() == KeyEvent.VK_F) {
					BondFlipAction edit = new BondFlipAction(context, bond);
					edit.apply();
					context.markChanged();
					context.getUndoRedoController().pushState(edit, true);
					context.onUpdate();
				} // Rotate bond
				else if(e.getKeyCode() == KeyEvent.VK_DOWN
				|| e.getKeyCode() == KeyEvent.VK_UP
				|| e.getKeyCode() == KeyEvent.VK_LEFT
				|| e.getKeyCode() == KeyEvent.VK_RIGHT) {
					if(!context.getUndoManager().hasSelection())
						context.getWindows().getMainMenuBar().getContentMenu().getAlignBondMenu().getRotateBondAction().rotateBond(bond, e.getKeyCode());
				} // Open advanced settings dialog
				else if(e.getKeyCode() == KeyEvent.VK_COMMA) {
					new BondOptionsDialog(context, bond);
				}
			}

			else if(drawable instanceof TextAttribute) {
				TextAttribute text = (TextAttribute)drawable;

				if(e.getKeyCode() == KeyEvent.VK_COMMA) {
					new AttributeHost(context, text);
				}
			}

			else if(drawable instanceof DrawableObject) {
				DrawableObject obj = (DrawableObject)drawable;
				if(e.getKeyCode() == KeyEvent.VK_LEFT
				|| e.getKeyCode() == KeyEvent.VK_RIGHT) {
					if(obj instanceof ArrowPair && !context.getUndoManager().hasSelection()) {
						ArrowPair arrow = (ArrowPair)obj;

						// The Right key passes true to the arrow direction action and Left passes
						// false.
						ArrowDirectionAction edit = new ArrowDirectionAction(context, arrow, e.getKeyCode() == KeyEvent.VK_RIGHT);
						edit.apply();
						context.getUndoRedoController().pushState(edit, true);
						context.markChanged();
						context.onUpdate();
					}
				}
				else if(e.getKeyCode() == KeyEvent.VK_COMMA) {
					new ShapeSettingsDialog(context, obj, null);
				}
			}
		}
		// This runs whether or not anything is hovered.
		if(e.getKeyCode() == KeyEvent.VK_DELETE
		|| e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			context.getUndoManager().deleteSelected(true);
			ignoreNextKey = true;
		}
		else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// Deactivate current tool
			onDeactivate();
			// onDeactivate may change state without repainting, as BondDrawMode's does through
			// clearSelectionState, so the refresh follows it.
			context.onUpdate();
		}
		// Every path calls InputHandler's keyPressed exactly once; the Ctrl/Meta path makes its
		// own call at the top.
		super.keyPressed(e);
	}

	@Override
	protected abstract void onKeyPressed(KeyEvent e);

	@Override
	public final void keyReleased(KeyEvent e) {
		// Space with no modifiers over a hovered atom starts a label edit, and over a TextLabel a
		// text edit, both at (0, 0). ignoreNextKey is set for any key released while something is
		// hovered, not only Space.
		if(context.getDocument().getEditState().secondary != null) {
			Drawable drawable = context.getDocument().getEditState().secondary;

			final int mask = e.getModifiersEx();

			if(e.getKeyCode() == KeyEvent.VK_SPACE
			&& mask == 0) {
				if(drawable instanceof DrawableAtom) {
					context.getObjectEditor().startNewLabelEdit(0.0F, 0.0F);
				}
				else if(drawable instanceof TextLabel) {
					context.getObjectEditor().startNewTextEdit(0.0F, 0.0F);
				}
			}
			ignoreNextKey = true;
		}
		super.keyReleased(e);
	}

	@Override
	protected abstract void onKeyReleased(KeyEvent e);

	@Override
	protected abstract void  onMouseDragged(MouseEvent e);

	@Override
	protected abstract void onMouseMoved(MouseEvent e);

	@Override
	protected abstract void onMouseEntered(MouseEvent e);

	@Override
	protected abstract void onMouseReleased(MouseEvent e);

	@Override
	protected final void onMouseWheel(MouseWheelEvent e) { }

	/** Set when the pointer moved with the button held since the last press. */
	protected boolean dragged;

	/** The canvas' drags go to the tools' drag hook, onMouseDragged. */
	public final void mouseDragged(MouseEvent e) {
		// Set before the hook runs; only mousePressed clears it.
		dragged = true;
		onMouseDragged(e);
	}

	/** The depth of the undo stack at the last press. */
	private int pressDepth;

	/**
	 * A release ends the press in the tools' onMouseReleased hook. A release without a drag is a
	 * click, which the drawing tools take in onMouseEntered, unless its press or release already
	 * made an edit (a ring or bond put down), so one click never places twice; the select tool
	 * gets only double clicks there, from the canvas.
	 */
	@Override
	public final void mouseReleased(MouseEvent e) {
		onMouseReleased(e);
		// Example: pressDepth is 5 and onMouseReleased pushes a bond, making the size 6, so
		// onMouseEntered is skipped. A release that pushes nothing leaves the size at 5 and is
		// forwarded as a click. The select tool is compared by identity.
		if(!dragged && pressDepth == context.getUndoRedoController().getUndoStack().size() && this != context.getTools().getSelectTool())
			onMouseEntered(e);
	}

	/** The canvas passes a double click here; the tools handle it in onMouseEntered. */
	public final void mouseDoubleClicked(MouseEvent e) {
		// This path has no drag or undo-depth check, so even the select tool reaches
		// onMouseEntered here.
		onMouseEntered(e);
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		// Movement goes to the tools' move hook, onMouseMoved.
		onMouseMoved(e);
	}

	/**
	 * Converts a pixel coordinate to document units by dividing by the scale. When the grid
	 * distance is above 0, the value is also moved onto the grid; a distance of 0 or less skips
	 * the division by it.
	 */
	protected static float snapToGrid(float x) {
		if(Preferences.gridSnapDistance.value > 0) {
			int extend = 0;
			// For example, with scale 2, grid 10 and x 36, the document value 18 leaves a rest of
			// 8, which is more than half of 10, so extend is 1 and the value moves up one grid
			// step. A negative value gives a negative rest and never extends.
			double rest = (x/Preferences.scale.value%Preferences.gridSnapDistance.value);
			if(rest > ((float)Preferences.gridSnapDistance.value)/2.0f) extend = 1;
			return (((int)(x/Preferences.scale.value)/Preferences.gridSnapDistance.value) + extend) * Preferences.gridSnapDistance.value;
		}
		else
			return (float)(x/Preferences.scale.value);
	}

	/**
	 * Returns (-5, -5) when no component is hovered. Otherwise it returns the CanvasPanel's own
	 * point, or Swing's getMousePosition, which is null when the pointer is outside that
	 * component, so callers must check for null.
	 */
	protected final Point getMousePointOnCanvas() {
		// Get the current focused CanvasPanel
		JComponent focusedCanvas = context.getWindows().getDocumentPanel().getHoveredComponent();
		if(focusedCanvas == null)
			return new Point(-5, -5);

		Point pt;
		if(focusedCanvas instanceof CanvasPanel)
			pt = ((CanvasPanel)focusedCanvas).getMousePoint();
		else {
			pt = focusedCanvas.getMousePosition();
		}
		return pt;
	}

	public final void paintOverlay(Graphics2D g) {
		// The tool paints first, so the line and the preview atom land on top of it.
		paintTool(g);
		if(context.getDocument().getEditState().primary != null
		&& context.getDocument().getEditState().highlighted != null) {
			final float startX = context.getDocument().getEditState().highlighted.getCoordinates().x;
			final float startY = context.getDocument().getEditState().highlighted.getCoordinates().y;
			// The primary is cast to DrawableAtom, so whenever primary and highlighted are both
			// set, the primary must be an atom.
			final float endX = ((DrawableAtom)context.getDocument().getEditState().primary).getCoordinates().x;
			final float endY = ((DrawableAtom)context.getDocument().getEditState().primary).getCoordinates().y;

			g.draw(new Line2D.Float(startX, startY, endX, endY));

			if(!context.getUndoManager().getSelectedAtoms().contains(context.getDocument().getEditState().highlighted)) {
				// For a chain tool with a non-carbon element, the highlighted atom becomes a
				// unselected preview showing that element.
				if(this instanceof ElementTool
				&& !((ElementTool) this).getElementSymbol().equals(Element3.CARBON.getSymbol())) {
					// These setters change the highlighted atom itself, so its preview state and
					// symbol stay on it after this paint.
					context.getDocument().getEditState().highlighted.setPreviewMarked(true);
					context.getDocument().getEditState().highlighted.setSelected(false);
					context.getDocument().getEditState().highlighted.setHovered(false);
					context.getDocument().getEditState().highlighted.setSymbol(((ElementTool)this).getElementSymbol());
				}
				context.getDocument().getEditState().highlighted.draw(g);
			}
		}
	}

	/**
	 * Tool-specific preview drawing, called at the start of every paintOverlay.
	 */
	protected abstract void paintTool(Graphics2D g);
}
