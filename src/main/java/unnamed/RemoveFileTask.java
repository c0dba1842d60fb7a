/*
 * Asks the relay server to remove an online file by name and ignores the reply. A connection
 * failure is shown over the application's main frame with the file name in the details, so the
 * task needs a non-null application.
 */
package unnamed;

import org.jdom.Element;

public final class RemoveFileTask extends RelayTask {
	
	private final String filename;
	
	public RemoveFileTask(AppLifecycle application, String filename) {
		super(application, RequestType.REMOVE);
		this.filename = filename;
		parameters.put("filename", filename);
	}
	
	@Override
	protected final void handleResponse(Element relayElement) { }

	@Override
	protected final void handleError(ConnectionFailureDialog connectionFailure) { 
		connectionFailure.buildDetails("Removing online file <b>" + filename + "</b>.");
		final MessageDialog connectionlessErrorDialog = new MessageDialog(MessageType.ERROR, connectionFailure, application.getWindowManager().getFrame(), null);
		connectionlessErrorDialog.initialize();
	}
	
}
