/*
 * Button listener that opens the activation window in manual mode for the main window, with the
 * window manager's project as its parent window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateAction implements ActionListener {
	
	private AppLauncher app;
	
	ActivateAction(AppLauncher app) {
		this.app = app;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		ActivationFrame nif = new ActivationFrame(app.getMainWindow(), EnumSupport.MANUAL);
		nif.setParentWindow(app.getMainWindow().getWindowManager().getProject());
		nif.setVisible(true);
	}
	
}
