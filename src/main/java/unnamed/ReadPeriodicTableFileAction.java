/*
 * Reads the application's constants file at AppPaths.constantsFile, decrypts it with the Cryptor
 * from getHomeKeyCryptor, and shows the text in a message dialog. No file chooser or key prompt is
 * involved.
 */
package unnamed;

import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReadPeriodicTableFileAction extends MenuAction{

	public ReadPeriodicTableFileAction(AppLifecycle host) {
		super(host, "Read Periodic Table File");
	}

	@Override
	public final void perform() {
		StringBuilder sb = new StringBuilder();
		try {
			Cryptor c = Cryptor.getHomeKeyCryptor();
			String fullFile = FileUtil.readFile(AppPaths.constantsFile);
			fullFile = c.decrypt(fullFile);
			sb.append(fullFile);
		} catch (IOException e) {
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), getHost().getGui().getFrame(), null).initialize();
			// After a read failure the trace is printed and an error dialog is shown. The return
			// then skips the text dialog.
			return;
		}
		SwingUtil.showMessageDialog("Periodic Table File", sb.toString(), getHost().getGui().getFrame(), false);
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
