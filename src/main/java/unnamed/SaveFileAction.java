package unnamed;

import java.awt.FileDialog;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Saves the current 3D scene as a scene document, asking for a file when the scene has none.
 */
public final class SaveFileAction extends MenuAction {

	public SaveFileAction(final Project app) {
		super(app, "Save");
	}

	@Override
	public final void perform() {
		save();
	}

	/**
	 * Returns true once the scene is written. Returns false when the chooser is cancelled or its existing file is not to be overwritten, the
	 * trial restriction blocks the save, or the write fails.
	 */
	public final boolean save() {
		final ChemDocument current = sessionHost.getViewHost().getSceneManager().getCurrent();
		// A scene read from or saved to a scene file is written back to it, as the 2D Save writes a document to its file.
		Path path = current.getUserData() == FileFormat.IC3 && current.getDisplayName() != null && !current.getDisplayName().equals("Online")
				? Paths.get(current.getDisplayName()) : null;
		if (path == null) {
			final FileChooserAdapter chooser = sessionHost.getFileChooserManager().getSecondaryChooser();
			// The chooser starts from the scene's own name as a scene file, in the folder of the file it was read from.
			chooser.setSelectedFile2(Paths.get(FileUtil.withExtension(current.getDisplayName() == null ? current.getFileName() : current.getDisplayName(),
					FileFormat.IC3.getDescriptor().getDefaultExtension(), FileFormat.IC3.getDescriptor())));
			if (chooser.showSaveDialog(sessionHost.getViewHost().getFrame()) != JFileChooser.APPROVE_OPTION
					|| (path = chooser.getSelectedPath()) == null)
				return false;
			// A name typed without the scene extension is given it, as the chooser's offered name is.
			path = Paths.get(FileUtil.withExtension(path.toString(), FileFormat.IC3.getDescriptor().getDefaultExtension(), FileFormat.IC3.getDescriptor()));
			// A chosen file that exists is written over only once the user says Yes, as the other saves ask (a Mac's own dialog asks itself).
			if (Files.exists(path) && !(chooser instanceof FileDialog && Environment.isMac)) {
				final MessageDialog md = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Already Exists", path.getFileName() + " already exists, would you like to overwrite it?"), sessionHost.getViewHost().getFrame(), null);
				md.initialize();
				if (md.getResult() != DialogResult.YES)
					return false;
			}
		}
		// Saving to a file needs the full version, as in the other windows.
		if (!SaveTarget.isFullVersion()) {
			new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), sessionHost.getViewHost().getFrame(), null).initialize();
			return false;
		}
		try (BufferedWriter out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
			new SceneWriter().write(out, path.getFileName().toString(), sessionHost.getObjects().getMolecules(),
					sessionHost.getObjects().getRings(), new DocumentProperties());
		} catch (IOException | FormatException e) {
			new MessageDialog(MessageType.ERROR, new DialogMessage("Save Error", "The scene could not be saved: " + e.getMessage()),
					sessionHost.getViewHost().getFrame(), null).initialize();
			return false;
		}
		// The saved scene joins the recent files and takes the file's name, as a saved project does.
		sessionHost.getViewHost().addRecentFile(path.getFileName().toString(), path.toAbsolutePath().toString(), FileFormat.IC3);
		// The document flag reads true once its content is saved, as in the other windows.
		current.setSaved(true);
		setEnabled2(false);
		return true;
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
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, MENU_SHORTCUT_MASK);
	}
}
