/*
 * Opens a file chooser, picks a file format from the extension of the chosen file's name, reads
 * the file into a new document of that format, and reports its atom and bond counts in a message
 * dialog. An unknown extension, or any exception while reading, ends in an error dialog instead.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import java.nio.file.Path;
import javax.swing.JFileChooser;

/**
 * Reads a chosen chemical file in the format its extension names and shows how many atoms and bonds it holds.
 */
public final class ReadMoleculeFileAction extends MenuAction {

	public ReadMoleculeFileAction(AppLifecycle host) {
		super(host, "Read Molecule File");
	}

	@Override
	public final void perform() {
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(getHost().getGui().getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		Path path = fc.getSelectedFile().toPath();
		FileFormat format = FileFormat.byExtension(FileUtil.getExtension(path.getFileName().toString()));
		// When no format matches the extension, the user sees the file's absolute path in an
		// unknown-format error.
		if (format == null) {
			new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(path.toAbsolutePath().toString()), getHost().getGui().getFrame(), null).initialize();
			return;
		}
		// try-with-resources closes the input whether reading succeeds or throws.
		try (InputSource input = new InputSource(path)) {
			Document3 document = format.createDocument();
			document.read(input);
			SwingUtil.showMessageDialog("Molecule File", path.getFileName() + "\nAtoms: " + document.getAtoms().size() + "\nBonds: " + document.getBonds().size(), getHost().getGui().getFrame(), false);
		} catch (Exception e) {
			new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), getHost().getGui().getFrame(), null).initialize();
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
