/*
 * Writes sequences as XML through the BIOTUPLE export type, and reads such XML back through the
 * inherited element walk; the page, sheet and five-argument write hooks do nothing. writeSequences
 * sets every sequence and monomer id to -1, copies the options into the id registry and keeps the
 * sequences in writtenItems before building the root element, and normalize hands out that list.
 * read and writeSequences both empty the list first, so it only ever holds the latest
 * writeSequences call's sequences.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public final class BioTupleWriter extends XmlDocumentReader {
	private final ArrayList writtenItems = new ArrayList();

	@Override
	public final void readPage(EditorApp editor) {}

	@Override
	public final void readSheet(Project document) {}

	@Override
	public final void read(InputSource source) throws IOException, FormatException {
		if (source == null)
			throw new FormatException();

		reset();
		writtenItems.clear();

		try {
			parseXml(source);
		} finally {
			// The source is closed even when parsing throws.
			source.close();
		}
	}

	public final void writeSequences(BufferedWriter output, String title, ArrayList sequences, DocumentProperties options) throws IOException, FormatException {
		if (output == null || title == null || sequences == null || options == null)
			throw new FormatException(output, title, sequences, options);

		reset();
		writtenItems.clear();

		for (Sequence seq : (ArrayList<Sequence>) sequences) {
			seq.setId(-1);
			for (Monomer mn : seq.getMonomers())
				mn.setId(-1);
		}

		idRegistry.copyFrom(options);
		writtenItems.addAll(sequences);

		XmlWriter xmlWriter = new XmlWriter(output);
		xmlWriter.setRoot(ExportType.BIOTUPLE.toElement(xmlWriter, this, this));
		xmlWriter.write();

		output.close();
	}

	@Override
	public final void write(BufferedWriter bufferedWriter, String s, ArrayList arrayList, ArrayList arrayList1, DocumentProperties documentProperties) {}

	public final ArrayList normalize() {
		return writtenItems;
	}
}
