package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class AugmentDialogAction extends MenuAction {

	public AugmentDialogAction(final Project app) {
		super(app, "Generate Web Component...");
	}
	@Override
	public final void perform() {
		// A new generator is built for each use, and its dialog is shown. Nothing is kept between
		// calls.
		WebComponentGenerator webCodeDialog = new WebComponentGenerator(this.sessionHost);
		webCodeDialog.showDialog();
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
