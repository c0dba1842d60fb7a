/*
 * Creates four file choosers and keeps them. When Environment.isMac is set it picks the
 * dialog-based implementations, otherwise the Swing-chooser ones, and it reports status on the
 * splash screen before each creation. Every current chooser is also kept in one list, so
 * updatePath() can push a directory to all of them when the unified-memory preference is on.
 * rebuildChoosers() replaces only the secondary and tertiary choosers and carries their
 * directories over. The primary and fallback fields are final and keep the same instance.
 */
package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;

public final class FileChooserManager
{
	/**
	 * Read once when the class loads, so every chooser built here, including rebuilt ones, comes
	 * from the same family.
	 */
	private static final boolean optimized = Environment.isMac;
	/**
	 * updatePath() iterates this list, so a replaced chooser has to be swapped here as well as in
	 * its field.
	 */
	private final ArrayList choosers = new ArrayList();
	private final AppLifecycle context;
	private final FileChooserAdapter primaryChooser;
	private FileChooserAdapter secondaryChooser;
	private FileChooserAdapter tertiaryChooser;
	private final FileChooserAdapter fallbackChooser;
	
	public FileChooserManager(final AppLifecycle context)
	{
		super();
		this.context = context;
		// Loads the exclusion lists that populateFileFilters in SaveDialogs reads.
		FileChooserExclusions.loadExclusions();
		AppLauncher.instance.getSplash().setStatus("Optimizing File Chooser Performance", false);
		if (FileChooserManager.optimized)
			this.choosers.add(this.primaryChooser = new NullFileDialog(context));
		else
			this.choosers.add(this.primaryChooser = new PreviewFileChooser(context));
		AppLauncher.instance.getSplash().setStatus("Optimizing File Chooser Performance", false);
		if (FileChooserManager.optimized)
			this.choosers.add(this.secondaryChooser = new FilterSaveDialog(context));
		else
			this.choosers.add(this.secondaryChooser = new SaveAsChooser(context));
		AppLauncher.instance.getSplash().setStatus("Optimizing File Chooser Performance", false);
		if (FileChooserManager.optimized)
			this.choosers.add(this.tertiaryChooser = new ImageSaveDialog(context));
		else
			this.choosers.add(this.tertiaryChooser = new SaveAsImageChooser(context));
		AppLauncher.instance.getSplash().setStatus("Optimizing File Chooser Performance", false);
		if (FileChooserManager.optimized)
			this.choosers.add(this.fallbackChooser = new SaveFileDialog(context));
		else
			this.choosers.add(this.fallbackChooser = new SaveFileChooser(context));
	}
	
	// new choosers keep the directory of the ones they replace
	public final void rebuildChoosers()
	{
		// The old instance is removed from the list and its directory is read before the field is
		// reassigned, because after that the old instance can no longer be reached.
		this.choosers.remove(this.secondaryChooser);
		final FileChooserAdapter newSecondary = (FileChooserManager.optimized) ? new FilterSaveDialog(this.context) : new SaveAsChooser(this.context);
		newSecondary.setDirectory2(this.secondaryChooser.getDirectory2());
		this.secondaryChooser = newSecondary;
		this.choosers.add(newSecondary);
		this.choosers.remove(this.tertiaryChooser);
		final FileChooserAdapter newTertiary = (FileChooserManager.optimized) ? new ImageSaveDialog(this.context) : new SaveAsImageChooser(this.context);
		newTertiary.setDirectory2(this.tertiaryChooser.getDirectory2());
		this.tertiaryChooser = newTertiary;
		this.choosers.add(newTertiary);
	}
	
	public final FileChooserAdapter getPrimaryChooser()
	{
		return this.primaryChooser;
	}
	
	public final FileChooserAdapter getSecondaryChooser()
	{
		return this.secondaryChooser;
	}
	
	public final FileChooserAdapter getTertiaryChooser()
	{
		return this.tertiaryChooser;
	}
	
	public final FileChooserAdapter getFallbackChooser()
	{
		return this.fallbackChooser;
	}
	
	// if unified memory mode is activated, all choosers follow the given directory
	public final void updatePath(final Path path)
	{
		// With the preference off this does nothing, and each chooser keeps its own last
		// directory.
		if (Preferences.unifiedFilechooserMemory.value)
			for (final Object element : this.choosers)
			{
				final FileChooserAdapter c = (FileChooserAdapter) element;
				c.setDirectory2(path);
			}
	}
}
