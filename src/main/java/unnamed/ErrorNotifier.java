/*
 * Runs on the AWT event thread after RelayThread posts it: prints the failure's stack trace, then
 * hands the failure to the task's handleError.
 */
package unnamed;

final class ErrorNotifier implements Runnable {

	private RelayThread thread;

	private ConnectionFailureDialog error;

	ErrorNotifier(final RelayThread thread, final ConnectionFailureDialog error) {
		this.thread = thread;
		this.error = error;
	}

	@Override
	public final void run() {
		error.printStackTrace();
		thread.task.handleError(error);
	}
}
