package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Holds the signed-in account: user name, session id and role. clear() resets all three to null.
 */
public final class SaveTarget
{
	private String username;
	private String sessionId;
	private String role;
	private BooleanSetting writableResult = null;
	
	public final void clear()
	{
		this.role = this.sessionId = this.username = null;
	}
	
	public final String getUsername()
	{
		return this.username;
	}
	
	public final String getSessionId()
	{
		return this.sessionId;
	}
	
	/**
	 * Both session id and user name are needed; the role may stay null.
	 */
	public final boolean isLoggedIn()
	{
		return (this.sessionId != null) && (this.username != null);
	}
	
	public static boolean isFullVersion()
	{
		if (LicenseChecker.isotopeHalfLife.equals("-1") || LicenseChecker.showElectronConfiguration)
			return true;
		return false;
	}
	
	/**
	 * Whether a selection dragged out of the editor's window is handed to drag-and-drop, an export
	 * like copying; the full version allows it.
	 */
	public final boolean isDragOutEnabled()
	{
		return isFullVersion();
	}
	
	public final boolean isManager()
	{
		return (this.role != null) && this.role.equals("manager");
	}
	
	public final void setRole(final String role)
	{
		this.role = role;
	}
	
	public final void setUsername(final String username)
	{
		this.username = username;
	}
	
	public final void setSessionId(final String sessionId)
	{
		this.sessionId = sessionId;
	}
	
	/**
	 * The probe runs only once and its result is cached. It starts as true, and any IOException
	 * while writing or deleting AppPaths.testFile turns it false. A non-writable file counts as an
	 * IOException.
	 */
	public final boolean hasAdminRights()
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
				if (!Files.exists(AppPaths.testFile))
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
