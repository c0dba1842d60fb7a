/*
 * Uploads data under a file name and format to the relay server. The data is encrypted into the
 * body here, and sendRequest encrypts the whole request again. The reply is ignored, and a
 * connection failure is shown over the application's main frame with the file name.
 */
package unnamed;

import org.jdom.Element;

public final class SaveFileTask extends RelayTask {
	
	private final String filename;
	
	public SaveFileTask(AppLifecycle application, String filename, String format, String data) {
		super(application, RequestType.SAVE);
		this.filename = filename;
		parameters.put("filename", filename);
		parameters.put("format", format);
		content = Cryptor.getSecondaryCryptor().encrypt(data);
	}
	
	@Override
	protected final void handleResponse(Element relayElement) { }

	@Override
	protected final void handleError(ConnectionFailureDialog connectionFailure) { 
		connectionFailure.buildDetails("Saving online file <b>" + filename + "</b>.");
		final MessageDialog connectionlessErrorDialog = new MessageDialog(MessageType.ERROR, connectionFailure, application.getWindowManager().getFrame(), null);
		connectionlessErrorDialog.initialize();
	}
	
}
