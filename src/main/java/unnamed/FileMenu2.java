/*
 * Abstract File menu that owns the document actions and, when AccountFlags.enabled is set, the
 * account actions for online saves. addRecentFiles fills a submenu from RecentFiles.recentFiles
 * and drops entries that now name directories. buildOnlineMenu fetches the online file names while
 * logged in, sorts them without regard to case, and appends the account section to this menu. The
 * stored names feed getOnlineFiles, which the save and delete dialogs use to detect existing
 * saves.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public abstract class FileMenu2 extends AppMenu {

	/**
	 * Package-visible so listeners such as OnlineFileListener can reach the app's context through
	 * this menu.
	 */
	final AppLifecycle app2;
	protected final NewAction newAction;
	protected final NewFormattedAction newFormattedAction;
	protected final CloseAction closeAction;
	protected final CloseOthersAction closeOthersAction;
	protected final CloseAllAction closeAllAction;
	protected final AnnotationsAction annotationsAction;
	protected final ExitMenuAction exitAction;
	protected final RevertAction revertAction;

	/**
	 * Creates a File menu for the given editor.
	 */
	public FileMenu2(AppLifecycle app) {
		super(app, "File");
		app2 = app;
		newAction = new NewAction(app);
		newFormattedAction = new NewFormattedAction(app);
		closeAction = new CloseAction(app);
		closeOthersAction = new CloseOthersAction(app);
		closeAllAction = new CloseAllAction(app);
		revertAction = new RevertAction(app);
		annotationsAction = new AnnotationsAction(app);
		exitAction = new ExitMenuAction(app);
		// The four account actions exist only when accounts are enabled and are null otherwise.
		// buildOnlineMenu checks the same flag before it touches them.
		if (AccountFlags.enabled) {
			logInAction = new SyncAccountAction(app);
			logOutAction = new LogoutAction(app);
			saveAsOnlineAction = new SaveAsOnlineAction(app);
			refreshAction = new RefreshAction(app);
		}
		else {
			logInAction = null;
			logOutAction = null;
			saveAsOnlineAction = null;
			refreshAction = null;
		}
	}

	/**
	 * Null until a fetch happens while logged in. A later build while logged out keeps the
	 * previous names, which are then listed in a disabled submenu.
	 */
	private String[] onlineFiles;
	private final SyncAccountAction logInAction;
	private final LogoutAction logOutAction;
	private final SaveAsOnlineAction saveAsOnlineAction;
	private final RefreshAction refreshAction;

	/**
	 * The list is walked from its last index down, so later entries appear first. Removing a
	 * directory entry at index i leaves the lower indices still to be visited unchanged.
	 */
	protected final void addRecentFiles(JMenu sub, boolean divide) {
		String p;
		if (!RecentFiles.recentFiles.isEmpty()) {
			boolean divided;
			Path f;
			divided = false;
			for (int i = RecentFiles.recentFiles.size() - 1; i >= 0; i--) {
				if (!Files.isDirectory(f = Paths.get(p = (String)RecentFiles.recentFiles.get(i)))) {
					final String name = f.getFileName().toString();
					StringBuilder tag;
					// Each label is capped at 60 characters, and a name longer than 60 becomes its
					// first 57 characters plus "...". For "report.mol" at "/home/u/report.mol" the
					// label is "report.mol  [/home/u]", which is 21 characters.
					if ((tag = new StringBuilder(name)).length() > 60) {
						tag = new StringBuilder(tag.substring(0, 57)).append("...");
					}
					else {
						// Math.max keeps the end index at least 1, so a path with no parent part
						// never gets a negative substring end.
						StringBuilder path = new StringBuilder("  [").append(p.substring(0, Math.max(p.length() - name.length() - 1, 1))).append(
								"]");
						if (tag.length() + path.length() > 60) {
							int available;
							// With a 10-character name and a 100-character path, available is 46.
							// The kept directory tail is substring(46, 89), which is 43
							// characters, so the label is 10+6+43+1 = 60. Names of 46 or more
							// characters get no directory part.
							if ((available = 56 - tag.length()) > 10) {
								tag.append("  [...").append(p.substring(p.length() - name.length() + 2 - available, p.length() - name.length() - 1)).append(
										"]");
							}
						}
						else {
							tag.append(path);
						}
					}
					JMenuItem item;
					(item = new JMenuItem(tag.toString())).setToolTipText(p);
					item.addActionListener(new RecentFileListener(this, p));
					// When divide is true, a single separator goes in before the first file item,
					// and none is added if every entry was a directory.
					if (divide) {
						if (!divided) {
							sub.addSeparator();
							divided = true;
						}
					}
					sub.add(item);
				}
				else {
					// Directory entries are dropped from the shared list itself, not just skipped
					// in the menu.
					RecentFiles.recentFiles.remove(i);
				}
			}
			// getItemCount counts every item in sub, including items present before this call, so
			// Clear Menu can appear even when no file item was added.
			if (sub.getItemCount() != 0) {
				sub.addSeparator();
				JMenuItem clear;
				(clear = new JMenuItem("Clear Menu")).addActionListener(new ClearRecentListener(this));
				sub.add(clear);
			}
		}
	}

	public abstract void reloadMenus();

	public abstract void openFile(String file, boolean container);

	/** The Save item: its enabled state marks unsaved changes, and its save() writes the document. */
	public abstract MenuAction getSaveItem();

	public final RevertAction getRevertAction() {
		return revertAction;
	}

	public final CloseAction getCloseAction() {
		return closeAction;
	}

	public final CloseOthersAction getCloseOthersAction() {
		return closeOthersAction;
	}

	/**
	 * Appends the whole account section to this menu on each call and does nothing when accounts
	 * are disabled.
	 */
	protected final void buildOnlineMenu() {
		if (AccountFlags.enabled) {
			boolean state;
			// Login state is read again after the fetch, and the second reading decides which
			// actions are enabled.
			if ((state = app2.getSettings().isLoggedIn())) {
				GetSavesRequest menu;
				(menu = new GetSavesRequest(app2)).execute();
				onlineFiles = menu.getFilenames();
				state = app2.getSettings().isLoggedIn();
			}

			// state2 fixes the login state used below, while the submenu's enabled flag comes from
			// its own isLoggedIn call.
			boolean state2 = state;
			addSeparator();
			addAction(logInAction);
			JMenu recentMenu;
			(recentMenu = new JMenu("Open Online File")).setEnabled(app2.getSettings().isLoggedIn());
			if (onlineFiles != null) {
				// Sorts lowercase copies, then puts back the original case. {"b","A"} becomes
				// {"a","b"}, then {"A","b"}. Names differing only in case each take a different
				// matching original.
				String[] original = new String[onlineFiles.length];
				System.arraycopy(onlineFiles, 0, original, 0, onlineFiles.length);
				for (int i = 0; i < onlineFiles.length; i++) {
					onlineFiles[i] = onlineFiles[i].toLowerCase();
				}
				Arrays.sort(onlineFiles);
				// restore the original letter case after sorting case-insensitively
				boolean[] used = new boolean[onlineFiles.length];
				// Each original name claims the first unused slot equal to it ignoring case, so
				// the sorted array keeps its order but regains the original spelling. This takes a
				// nested loop over the names.
				for (int i = 0; i < onlineFiles.length; i++) {
					String s = original[i];
					for (int j = 0; j < onlineFiles.length; j++) {
						if (!used[j] && s.equalsIgnoreCase(onlineFiles[j])) {
							onlineFiles[j] = s;
							used[j] = true;
							break;
						}
					}
				}
				String name;
				String[] files = onlineFiles;
				int count = files.length;
				JMenuItem item;
				// onlineFiles itself is sorted in place, so getOnlineFiles returns the same
				// sorted, case-restored array that the menu shows.
				for (int i = 0; i < count; i++) {
					name = files[i];
					(item = new JMenuItem()).setText(name);
					item.addActionListener(new OnlineFileListener(this, item));
					recentMenu.add(item);
				}
			}

			add(recentMenu);
			addAction(saveAsOnlineAction);
			addAction(refreshAction);
			addAction(logOutAction);
			// Logged in: log out, save online and refresh are enabled and log in is disabled.
			// Logged out reverses all four.
			logOutAction.setEnabled2(state2);
			logInAction.setEnabled2(!state2);
			saveAsOnlineAction.setEnabled2(state2);
			refreshAction.setEnabled2(state2);
		}
	}

	public final String[] getOnlineFiles() {
		return onlineFiles;
	}

	public final SyncAccountAction getLogInAction() {
		return logInAction;
	}

	public final SaveAsOnlineAction getSaveAsOnlineAction() {
		return saveAsOnlineAction;
	}

	public final NewFormattedAction getNewFormattedAction() {
		return newFormattedAction;
	}
}
