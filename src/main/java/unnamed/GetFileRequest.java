package unnamed;

import java.io.IOException;

import org.jdom.Element;

/**
 * A request that loads a file stored online. Decrypts the content as necessary.
 */
public final class GetFileRequest extends RelayTask {

	private String filename;
	private boolean replaceCurrent;

	/**
	 * Compiles the request built by this object.
	 * 
	 * @param app an AppLifecycle with which to send the request (do not pass null)
	 * @param filename a String holding the filename of the file to be retrieved (do not pass null)
	 * @param replaceCurrent a boolean indicating whether or not to overwrite the current document
	 */
	public GetFileRequest(AppLifecycle app, String filename, boolean replaceCurrent) {
		super(app, RequestType.GET_FILE);
		this.filename = filename;
		this.replaceCurrent = replaceCurrent;
		parameters.put("filename", filename);
	}

	@Override
	protected final void handleResponse(Element responseXml) {
		final String format = responseXml.getChild("response").getAttributeValue("format");
		String response = responseXml.getChild("response").getText();
		// Only icl and ic3 payloads are decrypted; other formats are read as received.
		if (format.equals("icl") || format.equals("ic3")) {
			response = Cryptor.getSecondaryCryptor().decrypt(response);
		}

		// read the file contents from the response text
		try (final InputSource in = new InputSource(response)) {
			// When not replacing, a new document named after the file is added before loading.
			if (!replaceCurrent) {
				application.getWorkspace().getView().openDocument(filename, false);
			}
			// json maps to CWC_JS; every other format name goes through FileFormat.forName.
			final FileFormat type = (format.equals("json")) ? FileFormat.CWC_JS : FileFormat.forName(format);
			// Load failures are printed, and the document handling below is skipped.
			try {
				if (application instanceof EditorApp) {
					((EditorApp) application).getFileExporter().load(type, in);
				} else if (application instanceof Project) {
					((Project) application).getTools().loadStructure(type, in);
				}
			} catch (final Exception ex) {
				ex.printStackTrace();
				return;
			}
			if (replaceCurrent) {
				// When replacing, the stack is trimmed until at most two entries remain.
				while (2 < application.getUndoRedoController().getUndoStack().size()) {
					application.getUndoRedoController().getUndoStack().pop();
				}
				application.getUndoRedoController().getRedoStack().clear();
			} else {
				Perspective edit = null;
				if (application instanceof EditorApp) {
					final EditorApp d = (EditorApp) application;
					edit = new SheetMoleculeAction(d, filename);
					d.getWindows().getDocumentView().setDocumentInfo(null, "Online", type);
				} else if (application instanceof Project) {
					final Project d = (Project) application;
					edit = new ViewerSpectrumAction(d, filename);
					d.getEditorContext().getView().setDocumentInfo(null, "Online", type);
				}
				if (edit != null) {
					application.getUndoRedoController().pushState(edit, true);
				}
			}
			// The current document is marked modified whether or not it was replaced.
			application.getWorkspace().getView().getCurrent().setSaved(true);
		} catch (final IOException ex) {
			ex.printStackTrace();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected final void handleError(ConnectionFailureDialog dialog) {
		dialog.buildDetails("Opening online file <b>" + filename + "</b>.");
		(new MessageDialog(MessageType.ERROR, dialog, application.getWorkspace().getFrame(), null)).show();
	}
}
