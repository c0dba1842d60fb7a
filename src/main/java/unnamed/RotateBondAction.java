/*
 * Menu action that turns one bond to point up, down, left or right, depending on the key code it
 * was built with. perform uses the bond in the edit state's secondary slot if there is one, and
 * otherwise the single selected bond. rotateBond rotates the atoms of that bond's model by the
 * difference between the target angle and the bond's current angle. It then applies the edit,
 * marks the document changed, pushes the edit onto the undo stack and refreshes.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class RotateBondAction extends MenuAction {

	private final int key;

	public RotateBondAction(final EditorApp app, final int key) {
		// Any key code other than up, down or left gets the label "Right", while getIconName
		// returns null for unknown keys.
		super(app, key == KeyEvent.VK_UP ? "Up" : key == KeyEvent.VK_DOWN ? "Down" : key == KeyEvent.VK_LEFT ? "Left" : "Right");
		this.key = key;
	}

	@Override
	public final void perform() {
		final EditState sel = mainWindow.getDocument().getEditState();
		// A bond in the edit state takes priority over the selection.
		if (sel.secondary instanceof DrawableBond) {
			rotateBond((DrawableBond) mainWindow.getDocument().getEditState().secondary, key);
			return;
		}
		// otherwise only align if exactly one item is selected
		if (mainWindow.getUndoManager().hasSelection() && mainWindow.getUndoManager().getSelectedBonds().size() == 1) {
			rotateBond((DrawableBond) mainWindow.getUndoManager().getSelectedBonds().get(0), key);
		}
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int fontSize) {
	}

	@Override
	public final String getIconName() {
		final String icon;
		switch (key) {
			case KeyEvent.VK_UP:
				icon = "bondUp";
				break;
			case KeyEvent.VK_DOWN:
				icon = "bondDown";
				break;
			case KeyEvent.VK_LEFT:
				icon = "bondLeft";
				break;
			case KeyEvent.VK_RIGHT:
				icon = "bondRight";
				break;
			default:
				icon = null;
		}
		return icon;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	public final void rotateBond(final DrawableBond bond2, final int keyCode) {
		// current angle of the bond
		final double curAng = GeometryUtil.angle(bond2.getBeginAtom().getPosition2D(), bond2.getEndAtom().getPosition2D(), 0, false);
		// Target angles are 0 for right (the default case), π/2 for up, π for left and 3π/2
		// (4.712...) for down.
		double extraAng = 0;
		switch (keyCode) {
			case KeyEvent.VK_UP:
				extraAng = Math.PI / 2;
				break;
			case KeyEvent.VK_DOWN:
				extraAng = 4.71238898038469;
				break;
			case KeyEvent.VK_LEFT:
				extraAng = Math.PI;
				break;
			default:
				// do nothing
		}
		// The rotation amount is target minus current; a bond at π/4 pressed Up turns by π/2 − π/4
		// = π/4. The pivot is the center of the begin atom's model, the atoms rotated are all
		// atoms of that model, and the angle is narrowed to float.
		final RotateEdit rotate = new RotateEdit(mainWindow, bond2.getBeginAtom().getModel().getCenter(false), (float) (extraAng - curAng), Preferences.drawingRotateAtoms.value, GeometryUtil.atomsOf(bond2.getBeginAtom().getModel().getAtoms()), ActionKind.NO_OBJECTS);
		// The edit is applied before it is pushed with pushState, so the undo stack records a
		// change that has already happened.
		rotate.apply();
		mainWindow.markChanged();
		mainWindow.getUndoRedoController().pushState(rotate, true);
		mainWindow.onUpdate();
	}
}
