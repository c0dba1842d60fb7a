/*
 * Tells the user that the operating system, or its version, is unsupported, reading os.name and
 * os.version from system properties. osError 0 means the system itself and 1 means its version;
 * any other value gives a null title and message. titleFor and messageFor are static so they can
 * run inside the super call.
 */
package unnamed;

public final class UnsupportedOsDialog extends DialogMessage {

	public UnsupportedOsDialog(int osError) {
		super(titleFor(osError), messageFor(osError));
	}

	private static String titleFor(int osError) {
		String s = null;
		switch (osError) {
		case 0:
			s = "Unsupported Operating System";
			break;
		case 1:
			s = "Unsupported Operating System Version";
			break;
		}
		return s;
	}

	private static String messageFor(int osError) {
		String s = null;
		switch (osError) {
		case 0:
			s = AppConfig.current.getProductName() + " is not supported on " + System.getProperty("os.name") + ".";
			break;
		case 1:
			s = AppConfig.current.getProductName() + " is supported on " + System.getProperty("os.name") + ", but we do not support version " + System.getProperty("os.version") + ".";
			break;
		}
		return s;
	}
}
