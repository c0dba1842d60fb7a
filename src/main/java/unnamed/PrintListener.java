/*
 * Prints the static board in color under the title "Periodic Table". It saves the page-setup color
 * mode first and restores it afterwards, so printing leaves the user's setting as it was.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintListener implements ActionListener {
	private PeriodicTableFrame owner;

	PrintListener(PeriodicTableFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		final boolean color = PageSetupDialog.isColorMode();
		PageSetupDialog.setColorMode(true);
		PageSetupDialog.print(PeriodicTableFrame.board, "Periodic Table");
		PageSetupDialog.setColorMode(color);
	}
}
