/*
 * Builds a mass number submenu for the atom held as the edit state's secondary object. It adds one
 * entry per coordination entry of the atom's element, skipping the current isotope, then Other...
 * and, if a mass number is set, Remove Mass Number.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class MassNumberAction extends MenuAction{

	@Override
	public final void perform(){
	}

	@Override
	public final String getIconName(){
		return null;
	}

	@Override
	public final void customizeItem(final JMenuItem item){
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index){
		final DrawableAtom atom;
		EditState s;
		JMenuItem i;

		// With no secondary object the item keeps its previous children.
		if((s = mainWindow.getDocument().getEditState()).secondary == null) return;
		// Cleared first so that repeated customizing does not stack duplicate entries.
		item.removeAll();
		atom = (DrawableAtom)(s = mainWindow.getDocument().getEditState()).secondary;
		for(final CoordinationEntry entry : (ArrayList<CoordinationEntry>)ElementTable.elements.get(atom.getSymbol()).getCoordinationEntries()){
			final int n;

			if((n = entry.getCoordinationNumber()) != atom.getIsotope()){
				// For example, n = 13 gives "13 (" + measure value + ")" when the max value has a
				// measure, or just "13" without one.
				item.add(i = new JMenuItem(Integer.toString(n) + (entry.getMaxValue().getMeasure() != null ? " (" + entry.getMaxValue().getMeasure().getValue() + ")" : "")));
				i.addActionListener(new MassNumberSetListener(this, atom, n));
			}
		}
		item.add(i = new JMenuItem("Other..."));
		i.addActionListener(new MassNumberOtherListener(this, atom));
		// -1 marks an atom with no mass number, so there is nothing to remove.
		if(atom.getIsotope() != -1){
			item.add(i = new JMenuItem("Remove Mass Number"));
			i.addActionListener(new MassNumberRemoveListener(this, atom));
		}
	}

	@Override
	public final KeyStroke getDefaultKeyStroke(){
		return null;
	}

	public MassNumberAction(final EditorApp s){
		super(s, "Mass Number");
		this.addChild((MenuAction)null);
	}

}
