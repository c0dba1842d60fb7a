/*
 * Combo box that lists every installed font family, with each entry drawn in its own face through
 * HTML. A static block collects and sorts the family names once per class load. From them it
 * builds a display-name list in the same order and a table giving, for each letter, the first
 * family index starting with it. FontKeySelectionManager reads that table for type-to-jump.
 * Because both lists share one order, a selected index maps straight into the families list.
 */
package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComboBox;

public final class FontComboBox extends JComboBox {
	private static ArrayList families;
	private static ArrayList displayNames;
	
	/**
	 * Indexed by letter minus 'a'. After the static block every slot is non-negative: if no family
	 * starts with 'q', the 'q' slot takes the 'r' slot's value.
	 */
	static int[] firstIndexByLetter = new int[26];

	static {
		for (int i = 0; i < firstIndexByLetter.length; i++) {
			firstIndexByLetter[i] = -1;
		}
		
		GraphicsEnvironment ge;
		Font[] fonts = (ge = GraphicsEnvironment.getLocalGraphicsEnvironment()).getAllFonts();

		families = new ArrayList();
		displayNames = new ArrayList();

		for (Font font : fonts) {
			// getAllFonts returns one Font per face, so several fonts share a family; the indexOf
			// check keeps each family once.
			String family = (font = font).getFamily();
			if (families.indexOf(family) == -1)
				families.add(font.getFamily());
		}
		
		Collections.sort(families);
		
		char c;
		
		for (String familyName : (ArrayList<String>) families) {
			displayNames.add("<html><NOBR><font face=\"" + familyName + "\">" +  familyName + "</font></NOBR></html>");
		}
		
		// Walking backward leaves each slot at the lowest index whose name starts with that
		// letter.
		for (int i = families.size() - 1; i >= 0; i--) {
			if ((c = Character.toLowerCase(((String) families.get(i)).charAt(0))) >= 'a' && c <= 'z') {
				firstIndexByLetter[c - 'a'] = i;
			}
		}
		
		// Seeds the last slot so the backward fill below always copies a real index into the empty
		// slots.
		if (firstIndexByLetter[firstIndexByLetter.length - 1] == -1) {
			firstIndexByLetter[firstIndexByLetter.length - 1] = 0;
		}
		
		// Letters without a family jump to the next letter that has one
		for (int i = firstIndexByLetter.length - 1; i > 0; i--) {
			if (firstIndexByLetter[i - 1] == -1) {
				firstIndexByLetter[i - 1] = firstIndexByLetter[i];
			}
		}
	}

	public static ArrayList getFamilies() {
		return families;
	}

	public FontComboBox() {
		super((String[]) displayNames.toArray(new String[displayNames.size()]));
		setToolTipText("Font");
		// If the preferred family is not installed, indexOf gives -1, which JComboBox treats as no
		// selection.
		setSelectedIndex(families.indexOf(Preferences.displayFont.value.getFamily()));
		setPrototypeDisplayValue("XXXXXXXXXXXXX");
		setMaximumRowCount(30);
		setKeySelectionManager(new FontKeySelectionManager(this));
	}

	public final String getSelectedFamily() {
		return (String) families.get(getSelectedIndex());
	}
	
	public final void selectFamily(String family) {
		super.setSelectedIndex(families.indexOf(family));
	}
	
	boolean searching = false;
}
