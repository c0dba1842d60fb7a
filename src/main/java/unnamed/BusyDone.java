/*
 * Turns off the busy indicator of the given worker's label when it runs.
 */
package unnamed;

final class BusyDone implements Runnable {
	BusyDone(BusyWorker worker) {
		this.worker = worker;
	}

	@Override
	public final void run() {
		this.worker.busyLabel.setBusy(false);
	}

	private BusyWorker worker;
}
