/*
 * Lets the user pick a file, reads its bytes, and turns them into text with ByteFormatter. The
 * text is shown in a message dialog, split into groups of four characters with 32 characters per
 * line. If the chooser is cancelled, nothing happens. Read failures print a trace and open an
 * error dialog.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ReadByteFileAction extends MenuAction{

	public ReadByteFileAction(AppLifecycle host) {
		super(host, "Read Byte File");
	}

	@Override
	public final void perform() {
		JFileChooser fc;
		if((fc = new JFileChooser()).showOpenDialog(getHost().getGui().getFrame())==JFileChooser.APPROVE_OPTION){
			Path file = fc.getSelectedFile().toPath();
			try (BufferedInputStream in = new BufferedInputStream(Files.newInputStream(file))) {
				byte[] buf = new byte[in.available()];
				in.read(buf);
				StringBuilder sb;
				String input = ByteFormatter.format(buf);
				sb = new StringBuilder();
				// groups of 4 characters, 32 characters per line
				for(int i = 0; i<input.length(); i++){
					sb.append(input.charAt(i));
					// Index 31, 63 and so on ends a line, with a newline in place of the space.
					// For 40 characters, spaces follow indices 3, 7 … 27, a newline follows 31,
					// and spaces follow 35 and 39.
					if(i%32==31)
						sb.append('\n');
					else if(i%4==3)
						sb.append(' ');
				}
				SwingUtil.showMessageDialog("Byte File", sb.toString(), getHost().getGui().getFrame(), false);
			} catch (FileNotFoundException e){
				e.printStackTrace();
				// FileNotFoundException is caught before its superclass IOException, and both
				// branches print the trace and show the same error dialog.
				new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), getHost().getGui().getFrame(), null).initialize();
			} catch (IOException e) {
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
