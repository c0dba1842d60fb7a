package gui.twod;

import unnamed.BioArtDialog;
import unnamed.IupacNameParser;
import unnamed.IupacNamingOptions;
import unnamed.LabGlasswareDialog;

/**
 * A thread that runs the static initializations needed at startup.
 */
final class InitializationThread extends Thread {

	/** A reference to the main screen of the program. */
	private ChemDoodleLauncher launcher;

	/**
	 * Constructs an InitializationThread object.
	 * 
	 * @param frame
	 *            the main frame for the program initialized at startup.
	 */
	InitializationThread(final ChemDoodleLauncher frame) {
		super();

		launcher = frame;
	}

	/*
	 * Initializes the dialogs and the naming tables.
	 */
	@Override
	public final void run() {
		// These run in this fixed order on this thread once it is started. An uncaught exception
		// in one ends run and skips the ones after it.
		LabGlasswareDialog.initialize();
		BioArtDialog.initialize();
		IupacNamingOptions.initTables();
		IupacNameParser.ensureLoaded();

	}
}
