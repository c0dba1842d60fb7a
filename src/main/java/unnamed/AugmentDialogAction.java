/*
 * A menu action labelled "Generate Web Component..." whose perform only shows an error message
 * dialog over the main frame. It has no icon and no default shortcut, and it leaves its menu item
 * unchanged.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class AugmentDialogAction extends MenuAction {

	public AugmentDialogAction(final Project app) {
		super(app, "Generate Web Component...");
	}
	@Override
	public final void perform() {
		// The web component generator is left out of this build (see README).
		new MessageDialog(MessageType.ERROR, new DialogMessage("Generate Web Component", "The web component generator is not part of this build."), this.sessionHost.getViewHost().getFrame(), null).initialize();
		return;
	}

	@Override
	public final void customizeItem(JMenuItem item) {}

	@Override
	public final void customizeItem(JMenuItem item, int action) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
