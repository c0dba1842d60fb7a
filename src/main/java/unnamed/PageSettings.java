package unnamed;

import java.util.ArrayList;

/**
 * The problems met while a document is read, one line each; the document's reader shows them as
 * one message once the document is open.
 */
public final class PageSettings extends DialogMessage {
	private final ArrayList lines = new ArrayList();

	public PageSettings() {
		super("Document Warnings", "Some parts of this document could not be read.");
	}

	public final void add(String line) {
		lines.add(line);
	}

	public final int getCount() {
		return lines.size();
	}

	/** Puts each distinct problem once into the message's details. */
	public final void trim() {
		StringBuilder details = new StringBuilder();
		ArrayList seen = new ArrayList();
		for (Object line : lines) {
			if (!seen.contains(line)) {
				seen.add(line);
				details.append(line).append("<br>");
			}
		}
		setDetails(details.toString());
	}
}
