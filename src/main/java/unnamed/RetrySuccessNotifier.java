/*
 * Runs on the AWT event thread after a retried request succeeds and passes its reply to the task's
 * handleResponse.
 */
package unnamed;

import org.jdom.Element;

final class RetrySuccessNotifier implements Runnable {

	private RelayThread thread;

	private Element response;

	RetrySuccessNotifier(final RelayThread thread, final Element response) {
		this.thread = thread;
		this.response = response;
	}

	@Override
	public final void run() {
		thread.task.handleResponse(response);
	}
}
