package unnamed;

import java.awt.Dimension;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;

/**
 * Starts the sequence editor as its own program, as the 2D launcher starts the 2D editor: the same
 * licence check and settings first, then the sequence window that MainController's SequenceWindowContext
 * builds. Files named on the command line are opened once the window shows.
 */
public final class SequenceLauncher extends AppLauncher {

	private String[] files = new String[0];

	public static void main(String[] args) {
		ProgramInfo.current = new BioTupleInfo();
		launch(args, new SequenceLauncher());
	}

	@Override
	protected final AppLifecycle getMainWindow() {
		return MainController.getInstance();
	}

	@Override
	public final void loadData() {
		final MainController controller = MainController.getInstance();
		splash.setStatus("Building Interface", false);
		controller.getUiContext().build(controller);
		controller.getUiContext().getView().setPreferredSize(new Dimension(800, 600));
		final JFrame frame = controller.getUiContext().createFrame();
		frame.setIconImages(ProgramInfo.current.getIcons());
		controller.initFileChooserManager();
		// the start document has no edits yet: Undo and Redo off, as a newly opened one
		controller.getCommandExecutor().updateMenus();
		finishStartup();
	}

	@Override
	public final void prepareUi() {
		onStart(files);
	}

	/** Each existing file opens in its own tab; a name that is no file is reported and skipped. */
	@Override
	protected final void onStart(String[] args) {
		for (String name : args) {
			if (Files.exists(Paths.get(name)))
				MainController.getInstance().getUiContext().getProject().createFileMenu().openFile(name, false);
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
