/*
 * Rebuilds a stereocenter's submenu each time it is shown for a selected DrawableAtom. An atom
 * annotated with the CHIRAL_CIP_RECTUS or CHIRAL_CIP_SINESTRA name gets one item forcing the
 * other, and any other annotation is shown disabled. An unannotated atom gets R and S force items
 * and, for a checked stereocenter, the ChiralMenuItem submenu. All listeners from one pass share a
 * single StereoAssigner.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Populates the menu for formatting a stereocenter.
 */
public final class StereocenterMenu extends MenuAction {
	private final ChiralMenuItem ringSubmenu;

	public StereocenterMenu(EditorApp mediator) {
		super(mediator, "Stereochemistry");

		addChild((MenuAction) null); // separator

		this.ringSubmenu = new ChiralMenuItem(mediator);
	}

	@Override
	public final void perform() {
	}

	@Override
	public void customizeItem(JMenuItem item) {
	}

	@Override
	public void customizeItem(JMenuItem item, int atomOrBond) {
		if ((this.mainWindow.getDocument().getEditState().secondary == null) ||
			(!(this.mainWindow.getDocument().getEditState().secondary instanceof DrawableAtom))) {
			return;
		}
		// Cleared so repeated showings do not stack entries.
		item.removeAll();
		DrawableAtom atom = (DrawableAtom) this.mainWindow.getDocument().getEditState().secondary;

		StereoAssigner changeRecorder = new StereoAssigner();

		TextAttribute annotation = atom.getAttribute("*ICL_CIP_STEREOCHEMISTRY");
		if (annotation != null) {
			String[] choices;
			String rect = ChiralityKind.CHIRAL_CIP_RECTUS.getName();
			String sinis = ChiralityKind.CHIRAL_CIP_SINESTRA.getName();
			// A lowercase first letter makes both names lowercase, so the comparison follows the
			// annotation's case.
			if (Character.isLowerCase(annotation.getText().charAt(0))) {
				rect = rect.toLowerCase();
				sinis = sinis.toLowerCase();
			}

			choices = new String[] {rect, sinis};
			// Orders the pair as current then target: an annotation equal to the
			// CHIRAL_CIP_SINESTRA name swaps it to {sinestra, rectus}, and the next test then
			// catches text matching neither.
			if (!annotation.getText().equals(choices[0])) {
				choices = new String[] {choices[1], choices[0]};
			}

			boolean isValid = choices[0].equals(annotation.getText());

			if (isValid) {
				JMenuItem itemRect = new JMenuItem("Force " + choices[1]);
				itemRect.addActionListener(new ConvertStereocenterAction(this, changeRecorder, atom, choices));
				item.add(itemRect);
			} else {
			JMenuItem unkownItem = new JMenuItem("Unknown Stereochemistry: " + annotation.getText());
			unkownItem.setEnabled(false);
			item.add(unkownItem);
			}
		} else {
			JMenuItem itemRect = new JMenuItem("Force R (rectus)");
			itemRect.addActionListener(new ForceRectusAction(this, changeRecorder, atom));
			item.add(itemRect);

			JMenuItem itemSinis = new JMenuItem("Force S (sinestra)");
			itemSinis.addActionListener(new ForceSinestraAction(this, changeRecorder, atom));
			item.add(itemSinis);

			if (new ChiralityChecker(atom).isStereocenter()) {
				((JMenu)item).addSeparator();

				item.add(this.ringSubmenu.createMenuItem(1));
			}
		}
	}

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
