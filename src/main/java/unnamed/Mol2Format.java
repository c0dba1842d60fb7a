/*
 * Adapts CDK's MOL2 reader and writer to the document. Reading hands a Mol2Reader on the source
 * stream to CmlFormat.read, and writing converts the fragments with CmlFormat.toContainer before
 * passing them to a Mol2Writer.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.io.Mol2Reader;
import org.openscience.cdk.io.Mol2Writer;

/**
 * Reads and writes the Sybyl MOL2 format through CDK, which takes the program's own molfile text
 * (see {@link CmlFormat}); it holds the format's reference.
 */
public final class Mol2Format extends Document3 {
	/**
	 * The static block fills this shared citation once, when the class loads.
	 */
	public static final Citation citation = new Citation(ReferenceType.WEBSITE);

	static {
		citation.setTitle("Tripos Mol2 File Format");
		citation.setPublisher("Tripos");
	}

	@Override
	public final void readPage(final EditorApp app) {
		normalizeScale(app);
	}

	@Override
	public final void readSheet(final Project project) {
		normalizeRings(project);
	}

	@Override
	public final void read(final InputSource source) throws IOException, FormatException {
		CmlFormat.read(this, new Mol2Reader(source.getInputStream()));
	}

	@Override
	public final void write(final BufferedWriter out, final String title, final ArrayList fragments, final ArrayList graphics, final DocumentProperties properties) throws IOException, FormatException {
		try {
			new Mol2Writer(out).write(CmlFormat.toContainer(this, title, fragments, properties));
		} catch (CDKException e) {
			// A CDKException from the conversion or the write is rethrown as a FormatException
			// that carries only its message.
			throw new FormatException(e.getMessage());
		}
		// closeWriter decides whether the writer is closed or only flushed, so a caller can keep
		// writing to the same stream.
		if (closeWriter) {
			out.close();
		} else {
			out.flush();
		}
	}
}
