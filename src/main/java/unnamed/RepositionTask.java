/*
 * Deferred task that repositions the given popup editor when run.
 */
package unnamed;

final class RepositionTask implements Runnable {
	private PopupEditorBase owner;

	RepositionTask(PopupEditorBase owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.reposition();
	}
}
