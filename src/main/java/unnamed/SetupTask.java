/*
 * Performs startup on the event dispatch thread after initialize: first-run updater handling,
 * preference loading, installation checks, look and feel, license verification, then loadData and
 * showMainWindow. Each stage reports to the launcher's splash. License failures arrive as
 * ActivationDialog exceptions and are handled by their code; some codes delete the constants file
 * and shut down, while the rest open the activation window. Any other exception shows a critical
 * error and leaves the splash in its error state.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JFrame;

final class SetupTask implements Runnable {
	
	private AppLauncher app;
	
	SetupTask(AppLauncher app) {
		this.app = app;
	}

	@Override
	public final void run() {
		try {
			// Initial setup
				app.splash.setStatus("Initial Setup", false);
				// An installed updater jar marks a first run. The jar is moved into the resources
				// directory, and a failed move is printed without stopping setup.
				if (Files.exists(AppPaths.installedUpdaterJar)) {
					app.firstRun = true;
					try {
						FileUtil.ensureDirectory(AppPaths.resourcesDir);
						Files.move(AppPaths.installedUpdaterJar, AppPaths.updaterJar, StandardCopyOption.REPLACE_EXISTING);
					} catch (final IOException err) {
						err.printStackTrace();
					}
					
					// On Windows with admin rights, the file association dialog is shown with no
					// parent frame and the OLE server is registered.
					if (Environment.isWindows && app.getMainWindow().getSettings().hasAdminRights()) {
						FileAssociations.showAssociationDialog((JFrame) null);
						FileAssociations.registerOleServer();
					}
					// A first run also starts a license renewal request.
					RenewLicenseTask asyncRequest = new RenewLicenseTask(app.getMainWindow());
					asyncRequest.execute();
				}
				// The settings directory is created if needed before preferences load and
				// onPrepared runs.
				FileUtil.ensureDirectory(AppPaths.settingsDir);
				app.splash.setStatus("Loading Preferences", false);
				PreferenceManager lpf = new PreferenceManager(app.getMainWindow());
				lpf.loadAll();
				app.onPrepared();
				StartupChecks startupChecks = new StartupChecks();
				startupChecks.run();
				// One Exit button is built and shared by every installation warning below;
				// pressing it shuts down through ExitAction.
				JButton btnQuit = new JButton("Exit " + ProgramInfo.current.getProductName());
				btnQuit.addActionListener(new ExitAction(app));
				// Shown when config, resources or the docs folder is missing under the install
				// directory. Each '_' in the texts becomes the product name, and setup goes on
				// once initialize returns.
				if (!Files.exists(AppPaths.configDir) || !Files.exists(AppPaths.resourcesDir) || !Files.exists(Paths.get(Environment.installDir + "docs"))) {
					MessageDialog errorBox = new MessageDialog(MessageType.ERROR, new DialogMessage(
						"Unable to Detect Installation Folder",
						"_ is unable to access or locate the parent installation folder. Please restore _.".replaceAll("_", ProgramInfo.current.getProductName()),
						"<strong>Parent installation folder</strong>: [" + Environment.installDir + ("]<br><br><h2>Problem</h2>" +
						"_ cannot find certain files required for it to run properly. You may be able to continue, but there will be issues. " +
						"If you have deleted any files in the _ folder, please restore them or _ will not function properly. " +
						"If you have moved the _ application out of the _ folder, please replace it." +
						"<br><br><h2>Solution</h2>Replace any files that were removed. If you would like to move the _ application, move the entire _ installation folder.").replaceAll("_", ProgramInfo.current.getProductName())
					), null, new Component[] {btnQuit});
					errorBox.initialize();
				}
				// The external libraries folder is checked separately; installDir is joined to the
				// folder name with no separator added.
				if (!Files.exists(Paths.get(Environment.installDir + "external"))) {
					MessageDialog errorBox = new MessageDialog(MessageType.ERROR, new DialogMessage(
						"Unable to Find Libraries",
						"_ has detected that either it was moved, or required files were deleted. Please restore _.".replaceAll("_", ProgramInfo.current.getProductName()),
						("<h2>Problem</h2>_ cannot find certain files required for it to run properly. You may be able to continue, but there will be issues. " +
						"If you have deleted any files in the _ folder, please restore them or _ will not function properly. " +
						"If you have moved the _ application out of the _ folder, please replace it." +
						"<br><br><h2>Solution</h2>Replace any files that were removed. If you would like to move the _ application, move the entire _ installation folder.").replaceAll("_", ProgramInfo.current.getProductName())
					), null, new Component[] {btnQuit});
					errorBox.initialize();
				}
				if (Environment.isMac && System.getProperty("user.dir").startsWith("/Volumes/")) { // Check if launcher was started from the disk image: /Volumes/...
					MessageDialog errorBox = new MessageDialog(MessageType.ERROR, new DialogMessage(
						"Improper Launch",
						"_ has detected that it was started inside of the disk image provided by Northwind Software. Please install _ by dragging the _ folder to Applications.".replaceAll("_", ProgramInfo.current.getProductName()),
						"<h2>Problem</h2>" + "_ was run from the disk image and was not properly installed before running.".replaceAll("_", ProgramInfo.current.getProductName()) + "<br><br><h2>Explanation</h2>" +
						"If _ is run from the disk image, it cannot write necessary preferences files as the disk image is non-writable. Therefore, errors will occur.".replaceAll("_", ProgramInfo.current.getProductName()) + "<br><br><h2>Solution</h2>" +
						"First install _ by dragging the _ folder from the disk image to your <i>Applications</i> folder or to another location on your computer. Then run _.".replaceAll("_", ProgramInfo.current.getProductName())
						),
						null, new Component[] {btnQuit}
					);
					errorBox.initialize();
				}
				// Skipped on a first run; the check passes whenever ICL_FROM_SHELL is set to any
				// value.
				if (Environment.isLinux && !app.firstRun && System.getenv("ICL_FROM_SHELL") == null) { // Check if the program was started with the shell script
					MessageDialog errorBox = new MessageDialog(MessageType.ERROR, new DialogMessage(
						"Improper Launch",
						"_ has detected that it was started with Java, instead of the shell script. The shell script is the proper way to start _.".replaceAll("_", ProgramInfo.current.getProductName()),
						("<h2>Problem</h2>_ was not launched with the shell script provided in the main _ folder.<br><br>" +
						"<h2>Explanation</h2>If _ was not started with the shell script, then important variables are not set, and unexpected behavior may occur. " +
						"Additionally, problems may occur when you try to update your copy to a new version.<br><br>" +
						"<h2>Solution</h2>Always start _ by double-clicking on the shell script provided in the main _ folder.").replaceAll("_", ProgramInfo.current.getProductName())
						),
						null, new Component[] {btnQuit}
					);
					errorBox.initialize();
				}
				app.splash.setStatus("Setting up UI", false);
				// setLookAndFeel reads the system font preferences, so it runs after loadAll.
				AppLauncher.setLookAndFeel();
				ProxySettings.load();
				// When a site license file exists without a constants file, the stage total grows
				// by one, alert options load, and activation is called with an empty string if an
				// institution name is present.
				if (Files.exists(AppPaths.siteLicenseFile) && !Files.exists(AppPaths.constantsFile)) {
					app.splash.setStatus("Verifying Site License", true);
					AlertOptions.load();
					if (LicenseChecker.institution.length() != 0) ActivationFrame.activate("", null);
				}
			app.splash.setStatus("Building Program Libraries", false);
			try {
				// If verification passes but no institution is set while a site license file
				// exists, the user is asked whether to switch; yes repeats the site-license steps
				// and verifies again.
				LicenseChecker.verifyLicense();
				if (Files.exists(AppPaths.siteLicenseFile) && LicenseChecker.institution.length() == 0) {
					MessageDialog promptBox = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage(
						"Site License Detected",
						"A valid user license for " + ProgramInfo.current.getProductName() + " exists, but a site license configuration has been detected. Use the site license (this will destroy your current user license)?"
					), app.getMainWindow().getWindowManager().getFrame(), null);
					promptBox.initialize();
					if (promptBox.getResult() == DialogResult.YES) {
						app.splash.setStatus("Verifying Site License", true);
						AlertOptions.load();
						if (LicenseChecker.institution.length() != 0) ActivationFrame.activate("", null);					
						LicenseChecker.verifyLicense();
					}
				}
			} catch (final Exception err) {
				// Codes 1 and 7 with a site license file retry through the site license, and code
				// 7 alone starts a renewal and verifies again. Any other code is rethrown to the
				// outer handlers, and a second failure during these retries also reaches them.
				if (err instanceof ActivationDialog) {
					if (Files.exists(AppPaths.siteLicenseFile) && (((ActivationDialog) err).getCode() == 1 || ((ActivationDialog) err).getCode() == 7)) {
						app.splash.setStatus("Verifying Site License", true);
						AlertOptions.load();
						if (LicenseChecker.institution.length() != 0) ActivationFrame.activate("", null);
						LicenseChecker.verifyLicense();
					} else if (((ActivationDialog) err).getCode() == 7) {
						RenewLicenseTask asyncRequest = new RenewLicenseTask(app.getMainWindow());
						asyncRequest.execute();
						LicenseChecker.verifyLicense();
					} else {
						throw err;
					}
				} else {
					throw err;
				}
			}
			// Reached only after verification succeeds; data loads before the main window is shown
			// with the expiry check on.
			app.loadData();
			app.showMainWindow(true);
		} catch (final ActivationDialog err) {
			// Codes 3 and 6 take the same path: the error is shown, the constants file is deleted
			// (a failure is printed), and the program shuts down.
			if (err.getCode() == 3) {
				MessageDialog eb = new MessageDialog(MessageType.ERROR, err, null, null);
				eb.initialize();
				try {
					Files.delete(AppPaths.constantsFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				app.getMainWindow().shutdown();
			} else if (err.getCode() == 6) {
				MessageDialog eb = new MessageDialog(MessageType.ERROR, err, null, null);
				eb.initialize();
				try {
					Files.delete(AppPaths.constantsFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				app.getMainWindow().shutdown();
			} else {
				// For codes 1, 4 and 7, an expired-license request is sent asynchronously and a
				// warning is shown first; every remaining code then reaches the activation window
				// in startup mode.
				if (err.getCode() == 1 || err.getCode() == 4 || err.getCode() == 7) {
					ExpiredLicenseRequest asyncRequest = new ExpiredLicenseRequest(app.getMainWindow());
					asyncRequest.executeAsync();
					MessageDialog eb = new MessageDialog(MessageType.WARNING, err, null, null);
					eb.initialize();
				}
				ActivationFrame aEdit = new ActivationFrame(app.getMainWindow(), EnumSupport.STARTUP);
				// The error flag is set before the status, so this status call does not advance
				// the bar.
				app.splash.setError(true);
				app.splash.setStatus("Please Input Verification Code", false);
				aEdit.setVisible(true);
				app.splash.close();
			}
		} catch (final Exception err) {
			// Any other failure, including an IOException from loadData, is shown as a critical
			// error, and the splash stays open in red with a final status.
			MessageDialog errorBox = new MessageDialog(MessageType.ERROR, new CriticalError(err), null, null);
			errorBox.initialize();
			err.printStackTrace();
			app.splash.setError(true);
			app.splash.setStatus("Loading Failed", false);
		}
	}
	
}
