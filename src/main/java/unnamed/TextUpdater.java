package unnamed;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Brings an HTML view back to its top once its text has been laid out.
 */
public final class TextUpdater extends Thread {

	private final JTextComponent editor;

	public TextUpdater(JTextComponent editor) {
		this.editor = editor;
	}

	@Override
	public void run() {
		SwingUtilities.invokeLater(() -> editor.setCaretPosition(0));
	}
}
