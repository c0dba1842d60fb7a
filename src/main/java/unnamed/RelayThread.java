package unnamed;

import java.awt.EventQueue;

import org.jdom.Element;

/**
 * Sends one request off the event thread and hands the outcome to the AWT event thread.
 */
final class RelayThread extends Thread {

	final RelayTask task;

	RelayThread(final RelayTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			final Element response = task.sendRequest();
			EventQueue.invokeLater(new SuccessNotifier(this, response));
		} catch (final ConnectionFailureDialog connectionFailure) {
			EventQueue.invokeLater(new ErrorNotifier(this, connectionFailure));
		} catch (final SessionExpiredDialog sessionExpired) {
			// Like execute: one login on this thread, then one retry. A failed retry is handed to
			// the error notifier.
			sessionExpired.printStackTrace();
			// log in again and retry the request once
			new LoginRequest(task.application).execute();
			try {
				final Element response = task.sendRequest();
				EventQueue.invokeLater(new RetrySuccessNotifier(this, response));
			} catch (final ConnectionFailureDialog e) {
				EventQueue.invokeLater(new ErrorNotifier(this, e));
			} catch (final SessionExpiredDialog e) {
				EventQueue.invokeLater(new ErrorNotifier(this, new ConnectionFailureDialog(1)));
			}
		}
	}
}
