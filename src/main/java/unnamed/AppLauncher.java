/*
 * Drives program startup. launch stores the launcher in a static field, then calls initialize
 * directly on Mac; on other platforms it hands the arguments to a background forwarder. initialize
 * applies system settings, copies older preference files forward and queues SetupTask on the event
 * thread, and SetupTask later calls loadData and showMainWindow. Subclasses supply the main window
 * and the hooks onLaunchArgs, onPrepared, prepareUi, loadData and onStart, and dispatch sends
 * later argument sets to onStart on the event thread. Every stage reports to the one splash object
 * held here.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

public abstract class AppLauncher {
	
	/**
	 * Read by finishStartup: when true, the main frame is neither packed nor positioned.
	 */
	public static boolean headless;
	/**
	 * Set by launch before initialize or the forwarder runs.
	 */
	public static AppLauncher instance;
	
	/**
	 * Assigned only off Mac, so on Mac it stays null and stopBackground does nothing.
	 */
	private static SingleInstanceHost backgroundTask;
	
	/**
	 * Created along with the launcher, so its stage counter exists before launch runs; SetupTask
	 * and finishStartup advance it, and showMainWindow closes it.
	 */
	protected SplashProgress splash = new SplashProgress();
	
	/**
	 * Set by SetupTask when an installed updater jar is found; it suppresses the Linux
	 * shell-launch warning on that run.
	 */
	boolean firstRun;
	
	/**
	 * Logging is set up only when the log directory already exists. On Mac, startup runs directly
	 * here. Elsewhere the arguments go to ArgumentForwarder through start, and a failure there is
	 * only printed.
	 */
	protected static void launch(String[] args, AppLauncher app) {
		if (Files.exists(AppPaths.logDir)) {
			new LoggingConfig();
			LoggingConfig.setupLogging();
		}
		instance = app;
		if (Environment.isMac) {
			instance.initialize(args);
		} else {
			backgroundTask = new ArgumentForwarder();
			try {
				backgroundTask.start(args);
			} catch (final Exception err) {
				err.printStackTrace();
			}
		}
	}
	
	public final void dispatch(String[] args) {
		// An empty argument array is dropped; otherwise ArgsRunner calls onStart later on the
		// event dispatch thread.
		if (args.length > 0) EventQueue.invokeLater(new ArgsRunner(this, args));
	}
	
	protected abstract void onStart(String[] args);
	
	protected abstract void onLaunchArgs(String[] args);
	
	protected abstract void onPrepared();
	
	public abstract void prepareUi();
	public abstract void loadData() throws IOException;
	
	/**
	 * Only the login status passes true, which adds one stage to the bar's total so the extra step
	 * still fits within the bar.
	 */
	protected final void finishStartup() {
		if (!headless) {
			getMainWindow().getWindowManager().getFrame().pack();
			SwingUtil.positionLeftOfCenter(getMainWindow().getWindowManager().getFrame(), -100, 0);
		}
		ShortcutManager.load();
		new AutoSaveThread(getMainWindow()).start();
		getMainWindow().onUpdate();
		// Automatic login needs the account flag, the preference and both stored credentials; the
		// request gets those credentials and fixed defaults for every other argument.
		if (AccountFlags.enabled && Preferences.automaticLogin.value && Preferences.username.value != null && Preferences.password.value != null) {
			splash.setStatus("Synching with Online Account", true);
			LoginRequest reqLogin = new LoginRequest(getMainWindow(), Preferences.username.value, Preferences.password.value, false, null, null, null, 0, false);
			reqLogin.execute();
		}
		// Final stage; passing false leaves the stage total unchanged.
		splash.setStatus("Complete", false);
	}
	
	protected abstract AppLifecycle getMainWindow();
	
	/**
	 * Order matters: launch arguments are handled first, then locale, proxy and settings are
	 * applied and account flags are loaded, all before SetupTask reads any preference file.
	 */
	public final void initialize(String[] args) {
		onLaunchArgs(args);
		configureSystem();
		AccountFlags.load();
		// Migration runs only when no preferences file exists at the new path but one exists in
		// the data directory. It copies preferences, then recent files and workspace if present,
		// replacing the targets; a copy failure is printed and startup goes on.
		if (!Files.exists(AppPaths.preferencesFile) && Files.exists(Paths.get(AppPaths.dataDir.toAbsolutePath() + "/preferences.pcl"))) {
			try {
				Files.copy(Paths.get(AppPaths.dataDir.toAbsolutePath() + "/preferences.pcl"), AppPaths.preferencesFile, StandardCopyOption.REPLACE_EXISTING);
				if (Files.exists(Paths.get(AppPaths.dataDir.toAbsolutePath() + "/recentFiles.pcl"))) Files.copy(Paths.get(AppPaths.dataDir.toAbsolutePath() + "/recentFiles.pcl"), AppPaths.recentFilesFile, StandardCopyOption.REPLACE_EXISTING);
				if (Files.exists(Paths.get(AppPaths.dataDir.toAbsolutePath() + "/workspace.pcl"))) Files.copy(Paths.get(AppPaths.dataDir.toAbsolutePath() + "/workspace.pcl"), AppPaths.workspaceFile, StandardCopyOption.REPLACE_EXISTING);
			} catch (final IOException err) {
				err.printStackTrace();
			}
		}
		// The rest of startup runs later on the event dispatch thread.
		EventQueue.invokeLater(new SetupTask(this));
	}
	
	/**
	 * The frame is shown before window layout and prepareUi, and the splash closes only after
	 * paste state is wired; showExpirationMessage gates both the version check and the expiry
	 * warning.
	 */
	public final void showMainWindow(boolean showExpirationMessage) {
		AppLifecycle win = getMainWindow();
		win.getWindowManager().getFrame().setVisible(true);
		// the workspace's widgets (or the default ones) come up beside the shown frame; a workspace
		// that had none open uses up this pass
		if (win.getWindowLayouter() != null) win.getWindowLayouter().positionWindows();
		prepareUi();
		if (win.getPasteTarget() != null) {
			win.getPasteTarget().applyState();
			// Paste follows the clipboard: the listener hears of this program's copies (and, where
			// the platform reports them, of other programs'); another program's copy is looked at
			// when the window comes back to the front, read only when its flavors have changed.
			final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.addFlavorListener(e -> win.getPasteTarget().applyState());
			win.getWindowManager().getFrame().addWindowListener(new WindowAdapter() {
				// Flavor list seen at the last activation; it starts null, and a list never equals
				// null, so the first activation always refreshes paste state.
				private List seen;

				@Override
				public void windowActivated(WindowEvent e) {
					final List flavors = Arrays.asList(clipboard.getAvailableDataFlavors());
					if (!flavors.equals(seen)) {
						seen = flavors;
						win.getPasteTarget().applyState();
					}
				}
			});
		}
		splash.close();
		win.onCreate();
		if (showExpirationMessage) {
			// The version check runs when no institution is set or the update alert option is on.
			if (LicenseChecker.institution.length() == 0 || AlertOptions.alertUpdateAvailable) {
				VersionRequest reqVersion = new VersionRequest(getMainWindow(), false);
				reqVersion.executeAsync();
			}
			getMainWindow();
			// The expiry warning applies to a version that is not full or when the flag is set,
			// and only when there is no institution or the expiration alert is on.
			if ((!SaveTarget.isFullVersion() || LicenseChecker.showElectronConfiguration) && (LicenseChecker.institution.length() <= 0 || AlertOptions.alertExpiration)) {
				// The value is parsed as epoch milliseconds, and the gap is divided by 86,400,000
				// ms per day with truncation toward zero. So 36 hours left gives 1, and anything
				// within a day on either side gives 0, which selects the 'expires today' text.
				long daysLeft = (Long.parseLong(LicenseChecker.isotopeHalfLife) - Calendar.getInstance().getTimeInMillis()) / 86400000;
				if (daysLeft <= 30) {
					StringBuilder msg = new StringBuilder();
					if (daysLeft == 0) {
						msg.append("This copy of ");
						msg.append(ProgramInfo.current.getProductName());
						msg.append(" expires today. You may purchase an activation code at <a href=\"");
						msg.append(ProgramInfo.current.getWebsiteUrl());
						msg.append("\">www.");
						msg.append(ProgramInfo.current.getDomain());
						msg.append("</a>.");
					} else {
						msg.append("This copy of ");
						msg.append(ProgramInfo.current.getProductName());
						msg.append(" expires in ");
						msg.append(daysLeft);
						msg.append(" days. You may purchase an activation code at <a href=\"");
						msg.append(ProgramInfo.current.getWebsiteUrl());
						msg.append("\">www.");
						msg.append(ProgramInfo.current.getDomain());
						msg.append("</a>.");
					}
					// The dialog offers Activate first, then Purchase; both listeners hold this
					// launcher.
					JButton btnBuy = new JButton("Purchase");
					btnBuy.addActionListener(new PurchaseAction(this));
					JButton btnActivate = new JButton("Activate " + ProgramInfo.current.getProductName());
					btnActivate.addActionListener(new ActivateAction(this));
					MessageDialog errorBox = new MessageDialog(MessageType.WARNING, new DialogMessage("Expiration Date", msg.toString()), getMainWindow().getWindowManager().getFrame(), new JButton[] {btnActivate, btnBuy});
					errorBox.initialize();
				}
			}
		}
		if (Preferences.showQuickStartGuide.value) {
			new SpectrumInfoDialog(win);
		}
		FocusWindows.registerDesktopListener(win);
	}
	
	/**
	 * Sets the US locale, sets the Mac menu-bar properties, and turns on system proxies unless
	 * both an HTTP proxy host and port are already set. A settings load failure arrives as
	 * ActivationDialog and is printed and ignored.
	 */
	private static void configureSystem() {
		Locale.setDefault(Locale.US);
		if (Environment.isMac) {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", ProgramInfo.current.getProductName());
			System.setProperty("apple.laf.useScreenMenuBar", "true");
		}
		if (System.getProperty("http.proxyHost") == null || System.getProperty("http.proxyPort") == null) {
			System.setProperty("java.net.useSystemProxies", "true");
		}
		try {
			SettingsStore.loadSettings();
		} catch (final ActivationDialog err) {
			err.printStackTrace();
		}
	}
	
	/**
	 * Tries the system look and feel first. If that fails, it uses Nimbus when installed,
	 * otherwise Metal, and if neither is present the current one stays.
	 */
	static void setLookAndFeel() throws ClassNotFoundException, IllegalAccessException, InstantiationException, UnsupportedLookAndFeelException {
		UIManager.put("Slider.paintValue", Boolean.FALSE);
		boolean mainLafSet = false;
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			mainLafSet = true;
		} catch (final Exception err) {
			err.printStackTrace();
		}
		if (!mainLafSet) {
			UIManager.LookAndFeelInfo lafBest = null;
			for (UIManager.LookAndFeelInfo lafInfo : UIManager.getInstalledLookAndFeels()) {
				// Metal is held as the fallback only until a Nimbus entry turns up, which ends the
				// scan.
				if (lafBest == null && lafInfo.getName().equals("Metal")) {
					lafBest = lafInfo;
				} else if (lafInfo.getName().equals("Nimbus")) {
					lafBest = lafInfo;
					break;
				}
			}
			if (lafBest != null) UIManager.setLookAndFeel(lafBest.getClassName());
		}
		if (Environment.isLinux) SequenceAligner.adjustGtkLookAndFeel();
		FontUIResource uiFont = new FontUIResource(Preferences.systemFont.value, Font.PLAIN, Preferences.systemFontSize.value);
		// Every default whose value is a FontUIResource is replaced with one font built from the
		// preferred family and size; font values that are not resources keep their setting.
		for (Enumeration<Object> keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) UIManager.put(key, uiFont);
		}
		UIManager.getLookAndFeelDefaults().put("defaultFont", new Font(Preferences.systemFont.value, Font.PLAIN, Preferences.systemFontSize.value));
	}

	public final SplashProgress getSplash() {
		return splash;
	}
	
	/**
	 * Does nothing on Mac or before launch, because the forwarder is null then.
	 */
	public static void stopBackground() {
		if (backgroundTask != null) backgroundTask.stop();
	}
	
}
