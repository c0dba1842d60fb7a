/*
 * Button listener that shuts down the main window; SetupTask attaches it to its Exit buttons.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {
	
	private AppLauncher app;
	
	ExitAction(AppLauncher app) {
		this.app = app;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		app.getMainWindow().shutdown();
	}
	
}
