/*
 * Lets the user pick a file and shows its whole text in a message dialog. Cancelling the chooser
 * does nothing.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import java.io.IOException;
import javax.swing.JFileChooser;

/**
 * Shows the text of a chosen file in a plain-text message dialog.
 */
public final class ReadTextFileAction extends MenuAction {

	public ReadTextFileAction(AppLifecycle host) {
		super(host, "Read Text File");
	}

	@Override
	public final void perform() {
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(getHost().getGui().getFrame()) == JFileChooser.APPROVE_OPTION) {
			try {
				SwingUtil.showMessageDialog("Text File", FileUtil.readFile(fc.getSelectedFile().toPath()), getHost().getGui().getFrame(), false);
			} catch (IOException e) {
				// A read failure is printed to standard error and also shown to the user as an
				// error dialog. No text dialog appears.
				e.printStackTrace();
				new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), getHost().getGui().getFrame(), null).initialize();
			}
		}
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
	}

	@Override
	public final void customizeItem(JMenuItem mi, int index) {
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
