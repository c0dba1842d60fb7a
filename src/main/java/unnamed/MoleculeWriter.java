package unnamed;

import java.io.BufferedWriter;

/**
 * A molfile connection-table codec: one made on a scanner reads a table into a document, one made
 * on a writer writes tables out.
 */
public abstract class MoleculeWriter {

    protected final BufferedWriter writer;
    protected final TextScanner reader;

    public MoleculeWriter(BufferedWriter writer) {
        this.writer = writer;
        this.reader = null;
    }

    public MoleculeWriter(TextScanner reader) {
        this.writer = null;
        this.reader = reader;
    }

    /** Reads the connection table at the scanner's current line into the document. */
    public abstract void write(Document3 document);
}
