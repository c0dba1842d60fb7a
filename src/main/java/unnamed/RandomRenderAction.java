/*
 * Saves a snapshot of the 3D view as a PNG. perform asks for a target file in a save dialog, makes
 * sure the name ends in .png, captures the view at its present width and height, and writes the
 * image with ImageIO.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Renders the 3D view at its current size and saves it as a PNG file chosen by the user.
 */
public final class RandomRenderAction extends MenuAction {

	public RandomRenderAction(final Project app) {
		super(app, "Save Image...");
	}

	@Override
	public final void perform() {
		final MolecularViewPanel view = this.sessionHost.getViewHost();
		final JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(view.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		// The check ignores case, so "shot.PNG" is kept as it is while "shot" becomes "shot.png".
		if (!file.getName().toLowerCase().endsWith(".png")) {
			file = new File(file.getPath() + ".png");
		}
		try {
			ImageIO.write(view.captureImage(view.getWidth(), view.getHeight(), false), "png", file);
		} catch (final IOException e) {
			// A write failure is reported in a dialog with the exception's message, and nothing is
			// retried.
			JOptionPane.showMessageDialog(view.getFrame(), e.getMessage(), "Save Image", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public final void customizeItem(final JMenuItem item) {
	}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {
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
