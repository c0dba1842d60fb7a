package unnamed;

/**
 * File dialog that never saves.
 * 
 */

public final class NullFileDialog extends BaseFileDialog {


	/**
	 * Creates a new instance of NullFileDialog.
	 */
	public NullFileDialog(AppLifecycle proj) {
		super(proj);
		super.setMultipleMode(false);
	}
        
        @Override
	public final boolean isSaveReady() {
		// Never ready, so performSave is never reached through the normal flow. performSave also
		// returns false without showing anything.
		return false;
	}

	@Override
	public final boolean performSave(FileSaver writer) {
		return false;
	}



}
