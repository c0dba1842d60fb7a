/*
 * Menu action "Annotations..." that opens a dialog on the view's current document, owned by the
 * application frame; it has no icon or default shortcut and leaves its menu items unchanged.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Shows the annotations of the current document.
 */
public final class AnnotationsAction extends MenuAction {

	public AnnotationsAction(final AppLifecycle app) {
		super(app, "Annotations...");
	}

	@Override
	public final void perform() {
		// Each call builds and shows a fresh dialog.
		new AnnotationsDialog(getHost().getContext().getFrame(), getHost().getContext().getView().getCurrent()).setVisible(true);
	}

	@Override
	public final void customizeItem(final JMenuItem item) {}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
