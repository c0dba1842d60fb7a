package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * Wrapper for FileDialog that adds a few methods.
 * 
 */
public abstract class BaseFileDialog extends FileDialog implements
		FileChooserAdapter {
	/** Parent reference. */
	protected final AppLifecycle host;
	/** Dialog used to choose the file type. */
	protected ModalDialog filterDialog;
	/** Contains SwingComboBox of selected filter. */
	private SeparatorComboBox filterCombo;
	/** If present, fileName as passed before chooser showed. */
	protected String fileName;
	/** Set to false when the filter dialog is confirmed with Ok. */
	protected boolean accepted = true;

	/**
	 * Create a new object.
	 */
	public BaseFileDialog(AppLifecycle proj) {
		// The host's frame becomes the owner of the native dialog.
		super(proj.getContext().getFrame());
		this.host = proj;
	}

	/**
	 * Set the directory; relative files will be read from here.
	 */
	@Override
	public final void setDirectory2(Path directory) {
            super.setDirectory(directory.toAbsolutePath().toString());
	}

	/**
	 * Get the directory; relative files will be read from here.
	 */
	@Override
	public final Path getDirectory2() {
            String dir;
		// FileDialog reports null until a directory is set or chosen. null is replaced because
		// Paths.get would throw on it.
		return Paths.get((dir = super.getDirectory()) == null ? "" : super.getDirectory());
	}

	/**
	 * Returns the selected file.
	 */
	@Override
	public final Path getSelectedPath() {
            String file;
		// No file means nothing was chosen or the dialog was cancelled, and null is returned then.
		if ((file = super.getFile()) == null) {
			return null;
		} else {
		// The directory string and the file name are joined with no separator added.
		return Paths.get(super.getDirectory() + file);
		}
	}

        /**
         * Sets the directory and name of the selected file.
         */
        @Override
        public final void setSelectedFile2(Path selectedFile) {
            // FileDialog keeps the directory and the name separately, so the path is split into
            // its absolute parent and its file name.
            super.setDirectory(selectedFile.toAbsolutePath().getParent().toString());
            super.setFile(selectedFile.getFileName().toString());
        }

	/**
	 * Shows the dialog.
	 */
	@Override
	public int showOpenDialog(Component c) {
		// set a load mode
		setMode(FileDialog.LOAD);
		// FileDialog is modal, so getFile is read only after the user closes it.
		setVisible(true);
		// return an appropriate code (cancel if no file selected)
		return getFile() == null ? JFileChooser.CANCEL_OPTION
				: JFileChooser.APPROVE_OPTION;
	}

	@Override
	public int showSaveDialog(Component c) {
		// set a save mode
		setMode(FileDialog.SAVE);
		setVisible(true);
		// return an appropriate code (cancel if no file selected)
		return getFile() == null ? JFileChooser.CANCEL_OPTION
				: JFileChooser.APPROVE_OPTION;
	}

	/**
	 * Returns the selected file filter.
	 */
	@Override
	public final ExtensionFileFilter getSelectedFilter() {
		// The combo exists only after the first addChoosableFileFilter, which must come before
		// this call.
		return (ExtensionFileFilter) filterCombo.getSelectedItem();
	}

	/**
	 * Returns an array of all the file filters.
	 */
	public final FileFilter[] getFilters() {
		FileFilter[] fltrs = new FileFilter[filterCombo.getItemCount()];
		for (int i = 0; i < fltrs.length; i++) {
			fltrs[i] = (FileFilter) filterCombo.getItemAt(i);
		}
		return fltrs;
	}

	/**
	 * The AWT dialog has no filter list of its own. Filters live in a separate type dialog, which
	 * is built on the first add.
	 */
	@Override
	public void addChoosableFileFilter(FileFilter filter) {
		// the file type dialog is built when the first filter is added
		if (filterDialog == null) {
			AppLifecycle proj = this.host;
			final BaseFileDialog fc = this;
			// accepted is reset only here, when the type dialog is first built.
			accepted = true;
			String type = "File";
			if (fc instanceof ImageSaveDialog) {
				type = "Image";
			}
			// create the filter dialog
			fc.filterDialog = new ModalDialog(
					proj.getContext().getFrame(), "Choose "
							+ type + " Type");
			// Modal, so isSaveReady blocks on setVisible until Ok or Cancel hides it.
			fc.filterDialog.setModal(true);

			// add dialog components
			JComponent baseC = fc.filterDialog.getMainPanel();
			// display a panel and button
			JPanel p = new JPanel(new GridBagLayout());
			p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			GridConstraints gc = new GridConstraints();
			// get a filter combo box, adding all filters
			fc.filterCombo = new SeparatorComboBox();
			JLabel label = new JLabel(type + " Type:");
			gc.anchor = GridBagConstraints.LINE_END;
			p.add(label, gc);
			GridConstraints next = gc.nextCell();
			next.anchor = GridBagConstraints.LINE_START;
			p.add(fc.filterCombo, next);
			baseC.add(p, BorderLayout.NORTH);
			// add buttons;
			JButton ok = new JButton("Ok");
			// Enter confirms the type, like pressing Ok.
			fc.filterDialog.getRootPane().setDefaultButton(ok);

			ok.addActionListener(new OkButtonListener(fc));
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(new CancelButtonListener(fc));
			baseC.add(SwingUtil.createPanel(new Component[] { cancel, ok }, null),
					BorderLayout.SOUTH);
		}
		// Every filter goes into the combo, including heading entries.
		filterCombo.addItem(filter);

	}
	

	@Override
	public void setFileFilter(FileFilter filter) {
		// This only selects the entry in the type combo.
		filterCombo.setSelectedItem(filter);
	}

	@Override
	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}		
}
