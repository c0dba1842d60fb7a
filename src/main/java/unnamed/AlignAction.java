/*
 * Menu action that aligns the current selection along one axis, set up by an axis and an alignment
 * constant. The same pair picks the menu title, the icon name and the default shortcut. Horizontal
 * pairs with top, center and bottom, and vertical pairs with left, center and right. perform hands
 * the undo manager's selected molecules and objects to alignObjects, then calls onUpdate to
 * refresh the window.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class AlignAction extends MenuAction {

	private final Axis direction;
	private final int alignType;

	public AlignAction(final EditorApp app, final Axis direction, final int alignType) {
		// The label passed up is empty because customizeItem sets the real title from the axis and
		// alignment pair.
		super(app, "");
		this.direction = direction;
		this.alignType = alignType;
	}

	@Override
	public final void perform() {
		// The selection is read from the undo manager at call time, so the action always works on
		// whatever is selected when it fires.
		mainWindow.getOperations().alignObjects(true, mainWindow.getUndoManager().getSelectedMolecules(), mainWindow.getUndoManager().getSelectedObjects(), direction, alignType);
		mainWindow.onUpdate();
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
		// "Unknown" stays as the title for any pair outside the six handled ones, for example
		// HORIZONTAL with LEFT, because neither switch has a default.
		String title = "Unknown";
		if (direction == Axis.HORIZONTAL) {
			switch (alignType) {
				case Alignment.TOP:
					title = "Top Edges";
					break;
				case Alignment.CENTER:
					title = "Centers Horizontally";
					break;
				case Alignment.BOTTOM:
					title = "Bottom Edges";
					break;
			}

		} else if (direction == Axis.VERTICAL) {
			switch (alignType) {
				case Alignment.LEFT:
					title = "Left Edges";
					break;
				case Alignment.CENTER:
					title = "Centers Vertically";
					break;
				case Alignment.RIGHT:
					title = "Right Edges";
					break;
			}
		}
		item.setText(title);
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int fontSize) {
	}

	@Override
	public final String getIconName() {
		// Declared final and assigned exactly once on every branch, including the default cases,
		// so every unmatched pair returns null.
		final String icon;
		if (direction == Axis.HORIZONTAL) {
			switch (alignType) {
				case Alignment.TOP:
					icon = "at";
					break;
				case Alignment.CENTER:
					icon = "av";
					break;
				case Alignment.BOTTOM:
					icon = "ab";
					break;
				default:
					icon = null;
			}
		} else if (direction == Axis.VERTICAL) {
			switch (alignType) {
				case Alignment.LEFT:
					icon = "al";
					break;
				case Alignment.CENTER:
					icon = "ah";
					break;
				case Alignment.RIGHT:
					icon = "ar";
					break;
				default:
					icon = null;
			}
		} else {
			icon = null;
		}
		return icon;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// Every shortcut is the menu shortcut mask plus Shift. Edges use the arrow key pointing
		// toward them; horizontal centering uses minus and vertical centering uses backslash.
		final KeyStroke keyStroke;
		if (direction == Axis.HORIZONTAL) {
			switch (alignType) {
				case Alignment.TOP:
					keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
					break;
				case Alignment.CENTER:
					keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
					break;
				case Alignment.BOTTOM:
					keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
					break;
				default:
					keyStroke = null;
			}
		} else if (direction == Axis.VERTICAL) {
			switch (alignType) {
				case Alignment.LEFT:
					keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
					break;
				case Alignment.CENTER:
					keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
					break;
				case Alignment.RIGHT:
					keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, MENU_SHORTCUT_MASK + KeyEvent.SHIFT_DOWN_MASK);
					break;
				default:
					keyStroke = null;
			}
		} else {
			keyStroke = null;
		}
		return keyStroke;
	}
}
