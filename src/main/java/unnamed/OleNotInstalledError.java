package unnamed;

/**
 * The message shown when the support for embedded (OLE) objects is not installed.
 */
public final class OleNotInstalledError extends DialogMessage {

	public OleNotInstalledError() {
		super("OLE Not Installed", "Embedded objects need the OLE support, which is only available on Windows and is not installed.");
	}
}
