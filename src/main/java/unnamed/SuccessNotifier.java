/*
 * Runs on the AWT event thread after RelayThread's first request succeeds and passes the reply to
 * handleResponse.
 */
package unnamed;

import org.jdom.Element;

final class SuccessNotifier implements Runnable {

	private RelayThread thread;

	private Element response;

	SuccessNotifier(final RelayThread thread, final Element response) {
		this.thread = thread;
		this.response = response;
	}

	@Override
	public final void run() {
		thread.task.handleResponse(response);
	}
}
