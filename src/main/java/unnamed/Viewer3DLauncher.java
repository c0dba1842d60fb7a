package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;

/**
 * Starts the 3D viewer as its own program, as the 2D launcher starts the 2D editor: the same
 * licence check and settings first, then the 3D window: the project's view under its menu bar.
 * Files named on the command line are opened once the window shows.
 */
public final class Viewer3DLauncher extends AppLauncher {

	private String[] files = new String[0];

	public static void main(String[] args) {
		ProgramInfo.current = new Viewer3DInfo();
		launch(args, new Viewer3DLauncher());
	}

	@Override
	protected final AppLifecycle getMainWindow() {
		return Project.getInstance();
	}

	@Override
	public final void loadData() throws IOException {
		final Project project = Project.getInstance();
		splash.setStatus("Building Interface", false);
		final MainFrame frame = new MainFrame(project);
		frame.setIconImages(ProgramInfo.current.getIcons());
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		project.getViewHost().setPreferredSize(new Dimension(800, 600));
		frame.add(project.getViewHost(), BorderLayout.CENTER);
		frame.add(project.getHighlights().getToolBarPanel(), BorderLayout.WEST);
		splash.setStatus("Loading Recent Files", false);
		new RecentFiles();
		RecentFiles.load();
		splash.setStatus("Building Menus", false);
		frame.setJMenuBar(new MainMenuBar2(project));
		project.cursors = new CursorManager2(project);
		project.initFileChooserManager();
		project.refresh();
		// the start document has no edits yet: Undo and Redo off, as a newly opened one
		project.getHistory().updateMenus();
		finishStartup();
	}

	@Override
	public final void prepareUi() {
		// the start scene's camera is fitted to the shown view, as a new scene's is
		Project.getInstance().getViewHost().fitCameraToScene();
		Project.getInstance().getViewHost().requestFocusInWindow();
		onStart(files);
	}

	/** Each existing file opens in its own scene; a name that is no file is reported and skipped. */
	@Override
	protected final void onStart(String[] args) {
		for (String name : args) {
			if (Files.exists(Paths.get(name)))
				Project.getInstance().getViewHost().getFileMenu().openFile(name, false);
			else
				System.out.println("'" + name + "' is not a file.");
		}
	}

	@Override
	protected final void onLaunchArgs(String[] args) {
		files = args;
	}

	@Override
	protected final void onPrepared() {
	}
}
