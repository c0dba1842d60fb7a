package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFileChooser;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * This class is used to notify changes to the file name field when the selected
 * extension changes
 */
public final class FileNameUpdater implements PropertyChangeListener
{
	private final JFileChooser fileChooser;
	
	public FileNameUpdater(final JFileChooser fileChooser)
	{
		super();
		this.fileChooser = fileChooser;
	}
	
	// this method is invoked each time the selected filter is changed
	@Override
	public final void propertyChange(final PropertyChangeEvent e)
	{
		if (e.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
		{
			final FileChooserUI ui = this.fileChooser.getUI();
			// Only BasicFileChooserUI exposes the file name text; other UIs keep the name
			// unchanged.
			if (ui instanceof BasicFileChooserUI)
			{
				final BasicFileChooserUI basic = (BasicFileChooserUI) ui;
				// Every filter in this chooser must be an ExtensionFileFilter, or the cast throws.
				// Its first extension goes onto the typed name.
				final ExtensionFileFilter filter = (ExtensionFileFilter) this.fileChooser.getFileFilter();
				final String newName = FileUtil.withExtension(basic.getFileName(), filter.getExtensions()[0], null);
				basic.setFileName(newName);
			}
		}
	}
}
