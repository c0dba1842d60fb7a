/*
 * Maps a typed letter to the first font family starting with it, or to the next letter that has
 * one, using the combo's table. Any other key selects index 0, and each call sets the combo's
 * searching flag.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

final class FontKeySelectionManager implements JComboBox.KeySelectionManager {
	private FontComboBox combo;
	
	FontKeySelectionManager(FontComboBox combo) {
		this.combo = combo;
	}
	
	public final int selectionForKey(char key, ComboBoxModel model) {
		combo.searching = true;
		
		char c;
		
		if ((c = Character.toLowerCase(key)) >= 'a' && c <= 'z') {
			int index = combo.firstIndexByLetter[c - 'a'];
			
			return index;
		} else
			return 0;
	}
	
}
