/*
 * Asks for a file and then for a cipher key. It reads the whole file as one string, decrypts it
 * with a Cryptor built from that key, and shows the plain text in a message dialog. The key prompt
 * only appears after a file has been chosen. An IOException prints a trace, shows an error dialog
 * and ends the action.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReadEncryptedFileAction extends MenuAction{

	public ReadEncryptedFileAction(AppLifecycle host) {
		super(host, "Read Encrypted File");
	}

	@Override
	public final void perform() {
		JFileChooser fc = new JFileChooser();
		StringBuilder sb = new StringBuilder();
		if(fc.showOpenDialog(getHost().getGui().getFrame())==JFileChooser.APPROVE_OPTION){
			String fullFile;
			Path file = fc.getSelectedFile().toPath();
			try {
				MessageDialog m = new MessageDialog(MessageType.QUESTION_STRING_INPUT, new DialogMessage("Enter Key", "Enter cypher key."), getHost().getGui().getFrame(), null);
				m.initialize();
				// The text typed into the input dialog becomes the Cryptor key directly, before
				// the file is read.
				Cryptor c = new Cryptor(m.getInputText());
				fullFile = FileUtil.readFile(file);
				fullFile = c.decrypt(fullFile);
				sb.append(fullFile);
			} catch (IOException e) {
				e.printStackTrace();
				new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), getHost().getGui().getFrame(), null).initialize();
				return;
			}
			// Runs only when the file was read and decrypted.
			SwingUtil.showMessageDialog("Encrypted File", sb.toString(), getHost().getGui().getFrame(), false);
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
