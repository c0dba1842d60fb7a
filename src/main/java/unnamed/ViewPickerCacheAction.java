/*
 * Shows the picker image held by the view's effects in a dialog, with a Close button under it. If
 * no image is held, it shows a warning and returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Debug action that shows the picker cache image in a dialog.
 */
public final class ViewPickerCacheAction extends MenuAction {

	public ViewPickerCacheAction(Project app) {
		super(app, "View Picker Cache");
	}

	@Override
	public final void perform() {
		sessionHost.getViewHost();
		BufferedImage rawSnapshot = sessionHost.getViewHost().getEffects().getPickImage();
		// A null image means there is nothing to display, so the early return keeps the image
		// sizing below from running.
		if (rawSnapshot == null) {
			MessageDialog dialog = new MessageDialog(
					MessageType.WARNING,
					new DialogMessage("No Picker Cache Saved", "The is no picker cache."),
					null,
					null);
			dialog.initialize();
			return;
		}
		// show a dialog with the snapshot
		sessionHost.getViewHost();
		ModalDialog dialog2 = new ModalDialog(null, "Picker Cache");
		PickerCachePanel panel = new PickerCachePanel(this, rawSnapshot);
		// The panel asks for exactly the image's pixel size; for example, an 800 by 600 image
		// gives an 800 by 600 panel, and PickerCachePanel draws it at 0,0 without scaling.
		panel.setPreferredSize(new Dimension(rawSnapshot.getWidth(), rawSnapshot.getHeight()));
		dialog2.getMainPanel().add(panel, BorderLayout.CENTER);
		// The Close button is created with this dialog so that it can close it.
		dialog2.getMainPanel().add(SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(dialog2, "Close") }, null), BorderLayout.SOUTH);
		dialog2.setVisible(true);
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) {
		
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int i) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
