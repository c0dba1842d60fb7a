/*
 * Opens a new ReferencesDialog each time the References button fires, parented on the JFrame given
 * to the table frame's constructor.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class ReferencesListener implements ActionListener {
	private JFrame frame;
	private PeriodicTableFrame owner;

	ReferencesListener(PeriodicTableFrame owner, JFrame frame) {
		this.owner = owner;
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		new ReferencesDialog(frame);
	}
}
