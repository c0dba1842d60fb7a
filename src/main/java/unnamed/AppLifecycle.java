/*
 * Abstract application lifecycle: subclasses supply the window context, widget tray, paste target,
 * undo/redo controller, condition and layouter, while this class holds the settings, file chooser
 * manager and cursor manager and runs the exit sequence. runWithCloseCommand calls beforeExit,
 * closes every document, saves preferences, stops background work, optionally starts an external
 * process such as one from buildRelaunchCommand, then calls shutdown. shutdown shows any pending
 * closing message, disposes the frame and ends the JVM. The six getters after getContext all
 * return the same context under other names.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public abstract class AppLifecycle
{
	/**
	 * Created with the lifecycle and never replaced, so getSettings always returns the same
	 * object.
	 */
	private final SaveTarget settings = new SaveTarget();

	/**
	 * Null until initFileChooserManager runs; getFileChooserManager returns null before that.
	 */
	private FileChooserManager fileChooserManager;
	/**
	 * Not assigned in this class; getCursors returns whatever a subclass stores here.
	 */
	protected CursorManager2 cursors;

	// lifecycle
	public abstract void onCreate();

	public abstract void onUpdate();

	public abstract void onSettingChanged(Setting setting);

	public abstract UndoRedoController getUndoRedoController();

	public abstract WidgetTray getWidgetTray();

	public abstract PasteTarget getPasteTarget();

	/** The current window's undo and redo buttons, held by its widget tray. */
	public final WidgetTray getUndoRedoButtons()
	{
		return getWidgetTray();
	}

	public abstract Condition getCondition();

	public abstract WindowLayouter getWindowLayouter();

	public final void initFileChooserManager()
	{
		// Passes this lifecycle to the manager; calling it again replaces the earlier manager.
		fileChooserManager = new FileChooserManager(this);
	}

	public abstract void beforeExit();

	/**
	 * Everything after beforeExit runs only when every document tab closed. A cancelled close
	 * returns without exiting.
	 */
	public final void runWithCloseCommand(final String[] command)
	{
		// Any exception from beforeExit, closeAll or the steps after them is printed and followed
		// by shutdown, so a failure still ends the program.
		try
		{
			beforeExit();

			// A false result means the close was cancelled; the method then returns and the
			// application stays open.
			if (getContext().getView().closeAll())
			{
				// The workspace layout is saved only while the frame is visible; the 3D and sequence
				// windows have none (their contexts give null), so they save nothing here.
				if (getContext().getFrame().isVisible() && getContext().getPreferences() != null)
					getContext().getPreferences().save(null);
				AppLauncher.stopBackground();
				// A null command means a plain exit with no external process.
				if (command != null)
					try
					{
						// exec starts the process without waiting for it, so it can keep running
						// after shutdown ends the JVM.
						Runtime.getRuntime().exec(command);
					}
					catch (final IOException e)
					{
						// On a launch failure the user is shown an error that points to the
						// download page; shutdown still follows.
						final MessageDialog error = new MessageDialog(MessageType.ERROR, new DialogMessage("Failed to Execute Command", "The command specified on close was not able to execute. If you are trying to update " + ProgramInfo.current.getProductName() + ", please <a href=\"" + ProgramInfo.current.getWebsiteUrl() + "/download \">manually update from the download site.</a>"), getContext().getFrame(), null);
						error.initialize();
						e.printStackTrace();
					}
				// Reached whether or not the command started.
				shutdown();
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			shutdown();
		}
	}

	public final void shutdown()
	{
		// The closing message is static and shared; null means there is nothing to show.
		if (RelayTask.closingMessage != null)
			// buy-now messages are skipped for the full version
			if (!RelayTask.closingMessage.getUrl().contains("/buy-now") || !SaveTarget.isFullVersion())
			{
				// Shown when the URL lacks "/buy-now" or this is not the full version; a
				// "/buy-now" URL in the full version is skipped.
				final MessageDialog d = new MessageDialog(MessageType.MESSAGE, RelayTask.closingMessage, getContext().getFrame(), null);
				d.initialize();
			}
		// The frame may be null, so it is disposed only when present.
		if (getContext().getFrame() != null)
			getContext().getFrame().dispose();
		// Exits with status 0 on every path, including the exception path of runWithCloseCommand.
		System.exit(0);
	}

	public final SaveTarget getSettings()
	{
		return settings;
	}

	public final FileChooserManager getFileChooserManager()
	{
		return fileChooserManager;
	}

	public final CursorManager2 getCursors()
	{
		return cursors;
	}
	
	public abstract EditorContext getContext();

	/** The window context, as most callers name it. */
	public EditorContext getEditorContext()
	{
		// Unlike the five aliases below it, this one is not final and may be overridden.
		return getContext();
	}

	public final EditorContext getGui()
	{
		return getContext();
	}

	public final EditorContext getWindowHolder()
	{
		return getContext();
	}

	public final EditorContext getWorkspace()
	{
		return getContext();
	}

	public final EditorContext getWindowManager()
	{
		return getContext();
	}

	public final EditorContext getMainWindow()
	{
		return getContext();
	}

	/**
	 * Builds the argument vector that runs the updater jar on the current runtime, in fixed
	 * positions: java, -jar, jar path, product name, action, path, then optional flags.
	 */
	public static String[] buildRelaunchCommand(final String action, final boolean showLog)
	{
		String path = System.getProperty("user.dir");
		// On Mac the working directory is used; on other systems the install directory.
		if (!Environment.isMac)
			path = Environment.installDir;
		// An empty path is replaced with a fixed non-empty token so the path argument is never
		// empty.
		if (path.length() == 0)
			path = "&&&&";
		final ArrayList<String> args = new ArrayList<String>();
		// Uses the java binary under java.home, so the updater runs on the same runtime as this
		// program.
		args.add(System.getProperty("java.home") + "/bin/java");
		args.add("-jar");
		args.add(AppPaths.updaterJar.toAbsolutePath().toString());
		args.add(ProgramInfo.current.getProductName());
		args.add(action);
		args.add(path);
		if (Preferences.useDevelopmentServer.value)
			args.add("-development");
		if (showLog)
			args.add("-log");
		// Example: with showLog true and the development server off, the array has seven entries,
		// ending in the path and then -log.
		return args.toArray(new String[args.size()]);
	}
}
