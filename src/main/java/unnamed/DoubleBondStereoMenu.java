/*
 * Rebuilds a bond's stereochemistry submenu each time it is shown for a selected DrawableBond. A
 * bond annotated with E, Z, cis or trans gets one item forcing the opposite label, and any other
 * annotation is shown disabled. An unannotated bond gets four force items plus, where the bond
 * qualifies, submenus from two StereoMenuItem builders. All listeners made in one pass share a
 * single StereoAssigner, whose changes they wrap into their undo step.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Populates the menu for formatting a double bond stereo.
 */
public final class DoubleBondStereoMenu extends MenuAction {
	/**
	 * Submenu builders made once here and asked for a fresh item on each rebuild: the first for
	 * DoubleBondStereo, the second for CisTransStereo.
	 */
	private final StereoMenuItem firstSubmenu;
	private final StereoMenuItem secondSubmenu;

	public DoubleBondStereoMenu(EditorApp mediator) {
		super(mediator, "Stereochemistry");

		addChild((MenuAction) null); // separator

		this.firstSubmenu = new StereoMenuItem(mediator, DoubleBondStereo.class);
		this.secondSubmenu = new StereoMenuItem(mediator, CisTransStereo.class);
	}

	@Override
	public final void perform() {
	}

	@Override
	public void customizeItem(JMenuItem item) {
	}

	@Override
	public void customizeItem(JMenuItem item, int bondOrder) {
		// Nothing is built unless the edit state's secondary object is a bond; the item then keeps
		// whatever it had.
		if ((this.mainWindow.getDocument().getEditState().secondary == null) ||
			(!(this.mainWindow.getDocument().getEditState().secondary instanceof DrawableBond))) {
			return;
		}
		// Cleared first so that repeated showings do not stack duplicate entries.
		item.removeAll();
		final DrawableBond bond = (DrawableBond) this.mainWindow.getDocument().getEditState().secondary;

		StereoAssigner changeRecorder = new StereoAssigner();

		TextAttribute annotation = bond.getAttribute("*ICL_CIP_STEREOCHEMISTRY");
		if (annotation != null) {
			boolean isValid = (annotation.getText().equals("E")) || (annotation.getText().equals("Z")) ||
							(annotation.getText().equals("cis")) || (annotation.getText().equals("trans"));

			if (isValid) {
				// The label maps to its opposite: E to Z, Z to E, cis to trans, trans to cis.
				JMenuItem itemEntgegen = new JMenuItem("Force " + (
					(annotation.getText().equals("E") || annotation.getText().equals("Z")) ?
						(annotation.getText().equals("E") ? "Z" : "E") :
						annotation.getText().equals("cis") ? "trans" : "cis"));

				itemEntgegen.addActionListener(new DoubleBondConvertAction(this, changeRecorder, bond, annotation));
				item.add(itemEntgegen);
			} else {
			JMenuItem unkownItem = new JMenuItem("Unknown Stereochemistry: " + annotation.getText());
			unkownItem.setEnabled(false);
			item.add(unkownItem);
			}
		} else {
			JMenuItem itemEntgegen = new JMenuItem("Force E (entgegen)");
			itemEntgegen.addActionListener(new ForceEntgegenAction(this, changeRecorder, bond));
			item.add(itemEntgegen);

			JMenuItem itemZusammen = new JMenuItem("Force Z (zusammen)");
			itemZusammen.addActionListener(new ForceZusammenAction(this, changeRecorder, bond));
			item.add(itemZusammen);

			JMenuItem itemCis = new JMenuItem("Force cis (if applicable)");
			itemCis.addActionListener(new ForceCisAction(this, changeRecorder, bond));
			item.add(itemCis);

			JMenuItem itemTrans = new JMenuItem("Force trans (if applicable)");
			itemTrans.addActionListener(new ForceTransAction(this, changeRecorder, bond));
			item.add(itemTrans);

			((JMenu)item).addSeparator();

			// Each submenu is added only when its checker accepts the bond.
			if (new DoubleBondStereo(bond).isStereogenic()) {
			    item.add(this.firstSubmenu.createMenuItem(1));
			}

			if (new CisTransStereo(bond).isStereoBond()) {
				item.add(this.secondSubmenu.createMenuItem(1));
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
