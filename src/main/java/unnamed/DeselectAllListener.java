/*
 * Unticks every check box in the shared list and repaints the given component; the exclusion lists
 * themselves change only when the accept listener runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

final class DeselectAllListener implements ActionListener {
	private ArrayList checkBoxes;
	private JComponent component;

	DeselectAllListener(ArrayList list, JComponent component) {
		checkBoxes = list;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		for (Iterator iter = checkBoxes.iterator(); iter.hasNext();) {
			JCheckBox check = (JCheckBox) iter.next();
			check.setSelected(false);
		}
		component.repaint();
	}
}
