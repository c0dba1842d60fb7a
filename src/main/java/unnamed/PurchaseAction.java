/*
 * Button listener that opens, in a browser, the purchase address returned by
 * StructureEditor.getBuyUrl.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PurchaseAction implements ActionListener {
	
	private AppLauncher app;
	
	PurchaseAction(AppLauncher app) {
		this.app = app;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		BrowserLauncher.openUrl(StructureEditor.getBuyUrl());
	}
	
}
