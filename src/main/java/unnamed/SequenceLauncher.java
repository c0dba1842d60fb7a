package unnamed;

import javax.swing.JFrame;

/**
 * Starts the sequence editor as its own program, as the 2D launcher starts the 2D editor: the same
 * licence check and settings first, then the sequence window that MainController's NullViewContext
 * builds.
 */
public final class SequenceLauncher extends AppLauncher {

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
		final JFrame frame = controller.getUiContext().createFrame();
		frame.setIconImages(ProgramInfo.current.getIcons());
		controller.initScheduler();
		// the start document has no edits yet: Undo and Redo off, as a newly opened one
		controller.getCommandExecutor().updateMenus();
		finishStartup();
	}

	@Override
	public final void prepareUi() {
	}

	@Override
	protected final void onStart(String[] args) {
	}

	@Override
	protected final void onLaunchArgs(String[] args) {
	}

	@Override
	protected final void onPrepared() {
	}
}
