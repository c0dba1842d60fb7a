package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Holds the name, path and type of a save target. clear() resets all three to null.
 */
public final class SaveTarget
{
	private String fileName;
	private String filePath;
	private String fileType;
	private BooleanSetting writableResult = null;
	
	public final void clear()
	{
		this.fileType = this.filePath = this.fileName = null;
	}
	
	public final String getFileName()
	{
		return this.fileName;
	}
	
	public final String getFilePath()
	{
		return this.filePath;
	}
	
	/**
	 * Both path and name are needed; the type may stay null.
	 */
	public final boolean isComplete()
	{
		return (this.filePath != null) && (this.fileName != null);
	}
	
	public static boolean isFullVersion()
	{
		if (LicenseChecker.isotopeHalfLife.equals("-1") || LicenseChecker.showElectronConfiguration)
			return true;
		return false;
	}
	
	public final boolean isManager()
	{
		return (this.fileType != null) && this.fileType.equals("manager");
	}
	
	public final void setFileType(final String fileType)
	{
		this.fileType = fileType;
	}
	
	public final void setFileName(final String fileName)
	{
		this.fileName = fileName;
	}
	
	public final void setFilePath(final String filePath)
	{
		this.filePath = filePath;
	}
	
	/**
	 * The probe runs only once and its result is cached. It starts as true, and any IOException
	 * while writing or deleting AppPaths.testFile turns it false. A non-writable file counts as an
	 * IOException.
	 */
	public final boolean isWritable()
	{
		if (this.writableResult == null)
		{
			this.writableResult = new BooleanSetting(true, "", "");
			try
			{
				Files.deleteIfExists(AppPaths.testFile);
				try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.testFile))
				{
					writer.write("test");
				}
				if (!Files.isWritable(AppPaths.testFile))
					throw new IOException();
				Files.delete(AppPaths.testFile);
			}
			catch (final IOException e)
			{
				this.writableResult.value = false;
			}
		}
		return this.writableResult.value;
	}
}
