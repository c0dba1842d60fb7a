/*
 * The "View Text Texture" menu action shows the view overlay's current image in a modal dialog. A
 * TexturePanel sized to the image sits in the center with a Close button below it. The action has
 * no icon and no shortcut.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ViewTextureAction extends MenuAction {
	public ViewTextureAction(Project project) {
		super(project, "View Text Texture");
	}

	@Override
	public final void perform() {
		BufferedImage image = this.sessionHost.getViewHost().getOverlay().getImage();

		ModalDialog dialog = new ModalDialog(this.sessionHost.getViewHost().getFrame(), "Text Texture");
		TexturePanel panel = new TexturePanel(this, image);
		// Sizing the panel to the image's width and height lets the dialog lay out so the whole
		// image shows from its top-left origin.
		panel.setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		dialog.getMainPanel().add(panel, BorderLayout.CENTER);
		dialog.getMainPanel().add(SwingUtil.createPanel(new Component[] { (SwingUtil.createCloseButton(dialog, "Close")) }, null), BorderLayout.SOUTH);
		dialog.setVisible(true);
		return;
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) {}

	@Override
	public final void customizeItem(JMenuItem menuItem, int flags) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
