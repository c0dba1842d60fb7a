/*
 * Swing file filter that accepts directories and any file whose lowercased name ends in a dot plus
 * one of a FileType's extensions. The description-only constructor builds a disabled filter that
 * rejects everything, directories included, so it serves only as a label in the chooser.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * JFileChooser filter to allow to choose only some predefined extensions.
 */
public final class ExtensionFileFilter extends FileFilter
{
	private final String description;
	private final String[] extensions;
	private boolean disabled;
	
	public ExtensionFileFilter(final FileType fileType)
	{
		super();
		this.description = fileType.getHtmlLabel();
		this.extensions = fileType.getExtensions();
		// The extensions are lowercased once here, so accept() can compare them against a
		// lowercased file name.
		ExtensionFileFilter.lowercaseAll(this.extensions);
	}
	
	public ExtensionFileFilter(final String description)
	{
		super();
		this.description = description;
		this.extensions = new String[]
		{ "" };
		this.disabled = true;
	}
	
	@Override
	public final boolean accept(final File file)
	{
		if (this.disabled)
			return false;
		if (file.isDirectory())
			return true;
		final String name = file.getName().toLowerCase();
		// check if it matches one of the allowed extensions
		for (final String extension : this.extensions)
		{
			// Example with extension "mol": "a.MOL" matches, because it becomes "a.mol" and the
			// character before the extension is '.'. "mol" fails the length check, and "amol"
			// fails the dot check.
			if (name.endsWith(extension) && (name.length() > extension.length()))
				if (name.charAt(name.length() - extension.length() - 1) == '.')
					return true;
		}
		return false;
	}
	
	@Override
	public final String getDescription()
	{
		return this.description;
	}
	
	@Override
	public final String toString()
	{
		return this.description;
	}
	
	private static void lowercaseAll(final String[] extensions)
	{
		for (int i = 0, length = extensions.length; i < length; ++i)
			extensions[i] = extensions[i].toLowerCase();
	}
	
	public final String[] getExtensions()
	{
		return this.extensions;
	}
}
