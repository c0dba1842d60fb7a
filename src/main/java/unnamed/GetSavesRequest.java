package unnamed;

import java.util.List;

import org.jdom.Element;

/**
 * A request sent to the server to load the list of stored files for a user.
 */
public final class GetSavesRequest extends RelayTask {

	/**
	 * Null until a response is handled; it stays null when the request fails.
	 */
	private String[] filenames;

	/**
	 * Compiles the request built by this object.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 */
	public GetSavesRequest(AppLifecycle app) {
		super(app, RequestType.GET_SAVES);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleResponse(Element responseXml) {

		// collect the names of the files stored on the server
		final List<Element> fileCatalog = responseXml.getChild("response").getChildren("filename");
		filenames = new String[fileCatalog.size()];
		for (final Element filenameXml : fileCatalog) {
			// Each indexOf call scans the list again, so filling the array is quadratic in the
			// number of files.
			filenames[fileCatalog.indexOf(filenameXml)] = filenameXml.getAttributeValue("value");
		}
	}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {
		dialog.buildDetails("Accessing online saves list for account <b>" + application.getSettings().getUsername() + "</b>.");
		// Clears the account settings only after the username has been read into the message.
		application.getSettings().clear();
		(new MessageDialog(MessageType.ERROR, dialog, application.getWorkspace().getFrame(), null)).show();
	}

	/**
	 * Returns the array of filenames returned by the server's XML response.
	 * 
	 * @return the filenames [array of String]
	 */
	public final String[] getFilenames() {
		return filenames;
	}
}
