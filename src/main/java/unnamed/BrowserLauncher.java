package unnamed;

import java.awt.Desktop;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public final class BrowserLauncher {
	// The common browsers to look for when bringing up a web page.
	private static String []browsers = {
		"google-chrome", "firefox", "opera", "epiphany", "konqueror", "conkeror", "midori", "kazehakase", "mozilla"};
    /**
     * Opens the given URL in the system web browser, falling back to
     * the first known browser found on the path.
     *
     * @param url the URL to open
     */
	public static void openUrl(String url) {
		try {
			// A desktop that can't browse falls back as one without desktop support does.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(URI.create(url));
			else if (Environment.isMac)
				Class.forName("com.apple.eio.FileManager").getDeclaredMethod("openURL", new Class[] { String.class }).invoke(null, new Object[] { url });
			else if (Environment.isWindows)
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
			else {
				String browser = null;
				// Only the first browser that "which" reports gets launched. Once browser is set,
				// the condition short-circuits before running "which" again.
				for (String browserName : browsers)
					if (browser == null && Runtime.getRuntime().exec(new String[] {"which", String.valueOf(browserName)}).getInputStream().read() != -1)
						Runtime.getRuntime().exec(new String[] {browser = String.valueOf(browserName), url});
				// If no browser was found, the candidate list ends up in the error dialog.
				if (browser == null)
					throw new Exception(Arrays.toString(browsers));
			}
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(MessageType.ERROR, new DialogMessage("Failed to Open Web Browser","Error attempting to launch web browser:\n" + e.getLocalizedMessage()), null, null).initialize();
		}
	}
	
	public static void openFile(Path file) {
		if (Files.isRegularFile(file) && !Files.isDirectory(file))
			try {
				if (Desktop.isDesktopSupported()) {
					Desktop desktop = Desktop.getDesktop();
					if (desktop.isSupported(Desktop.Action.OPEN))
						Desktop.getDesktop().open(file.toFile());
				}
			} catch (Exception e) {
				e.printStackTrace();
				openUrl((Environment.isWindows ? "" : "file://") + file.toAbsolutePath().toString());
			}
	}
}
