package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import javax.swing.JButton;

/**
 * The 2D editor's file input and output: reads a file's structures and drawn objects into the
 * current document, and writes the current document in a format.
 */
public final class FileExporter {
    private final EditorApp app;

    public FileExporter(EditorApp app) {
        this.app = app;
    }

    /**
     * Adds what the format reads from the input to the current document; the document's
     * properties take the file's. The format then fits the content to the page.
     */
    public final void load(FileFormat format, InputSource in) throws IOException, NoSuchMethodException, InvocationTargetException, ParseException, FormatException {
        Document3 document = format.createDocument();
        if (document == null) {
            throw new IOException("This program has no reader for " + format.getName() + " files.");
        }
        document.read(in);
        DocumentModel model = this.app.getDocument();
        document.collectAll(model.getAtoms(), model.getBonds(), model.getMolecules(), model.getDrawables(),
                this.app.getWindows().getDocumentView().getCurrent().getUndoManager());
        try {
            document.readPage(this.app);
        } catch (DialogMessage message) {
            new MessageDialog(MessageType.WARNING, message, this.app.getWindows().getFrame(), new JButton[0]).initialize();
        }
        this.app.refreshDocument();
        this.app.onUpdate();
    }

    /** The format's writer; a format that this program has no writer for is refused with a message. */
    private static Document3 writer(FileFormat format) throws IOException {
        Document3 writer = format.createWriter();
        if (writer == null) {
            throw new IOException("This program has no writer for " + format.getName() + " files.");
        }
        return writer;
    }

    /** Writes the document's molecules and drawn objects in a binary format. */
    public final void save(FileFormat format, BufferedOutputStream out, String name, DocumentProperties properties) throws IOException, FormatException {
        Document3 writer = writer(format);
        if (writer instanceof CdxFormat) {
            ((CdxFormat) writer).writeBinary(out, name, this.app.getDocument().getMolecules(), this.app.getDocument().getDrawables(), properties);
        } else if (writer instanceof MmtfFormat) {
            ((MmtfFormat) writer).writeBinary(out, name, this.app.getDocument().getMolecules(), this.app.getDocument().getDrawables(), properties);
        } else {
            throw new FormatException();
        }
    }

    /** Writes the document's molecules and drawn objects in a text format. */
    public final void save(FileFormat format, BufferedWriter out, String name, DocumentProperties properties) throws IOException, FormatException {
        try {
            writer(format).write(out, name, this.app.getDocument().getMolecules(), this.app.getDocument().getDrawables(), properties);
        } catch (ExportException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
