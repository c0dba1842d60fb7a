/*
 * Reports the running installation to the relay server. It sends the MD5 of the program's jar, or
 * null when the jar is not at the expected path; the license file's modification time in
 * milliseconds, or -1 when unreadable; and the license file's text as the body. Both handlers do
 * nothing, and sendRequest starts this task whenever a reply carries a credentials attribute.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.jdom.Element;

public final class VerifyCredentialsTask extends RelayTask {
	
	public VerifyCredentialsTask(AppLifecycle application) {
		super(application, RequestType.VERIFY_CREDENTIALS);
		parameters.put("key", System.getProperty("user.home"));
		final String compactName = ProgramInfo.current.getCompactName();
		String path = Environment.installDir + compactName + ".jar";
		// On macOS the jar path is relative to the working directory and leaves out
		// Environment.installDir.
		if (Environment.isMac) {
			path = compactName + ".app/Contents/Resources/Java/" + compactName + ".jar";
		}
		String md5sum = "null";
		Path jarPath = null;
		if (Files.exists(jarPath = Paths.get(path))) {
			md5sum = FileUtil.md5Hex(jarPath);
		}
		parameters.put("md5_of_jar", md5sum);
		long lastModified = -1;
		try {
			lastModified = Files.getLastModifiedTime(AppPaths.constantsFile).toMillis();
		} catch (final IOException e) {
		}
		parameters.put("last_modified_date", Long.toString(lastModified));
		try {
			content = FileUtil.readFile(AppPaths.constantsFile);
		} catch (final IOException e1) {
			content = "Failed to read license file! License file exists? " + Files.exists(AppPaths.constantsFile);
		}
	}
	
	@Override
	protected final void handleResponse(Element relayElement) { }

	@Override
	protected final void handleError(ConnectionFailureDialog connectionFailure) { }
	
}
