package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * A snapshot of 2D drawing content for the system clipboard and for drags: atoms, bonds and drawn
 * objects, offered as a structure document, or an image, or text. The lists are copied here, so
 * later edits do not change what was copied. Built from a null app it offers nothing, which
 * clears the clipboard.
 */
public final class DrawingTransferable implements Transferable {
    private final ArrayList atoms = new ArrayList();
    private final ArrayList bonds = new ArrayList();
    private final ArrayList shapes = new ArrayList();
    private FileFormat format = FileFormat.ICL;
    private String title = "Copied to System Clipboard";
    private String text;
    private BufferedImage image;
    private final ArrayList flavors = new ArrayList();
    /** The editor that draws the content as an RTF picture; null for other programs. */
    private EditorApp app;

    /** The selection, or the whole document when nothing is selected. */
    public DrawingTransferable(EditorApp app) {
        if (app == null) {
            return;
        }
        this.app = app;
        if (app.getUndoManager().hasSelection()) {
            fill(app.getUndoManager().getSelectedAtoms(), app.getUndoManager().getSelectedBonds(), app.getUndoManager().getSelectedObjects());
        } else {
            fill(app.getDocument().getAtoms(), app.getDocument().getBonds(), app.getDocument().getDrawables());
        }
    }

    public DrawingTransferable(AppLifecycle app, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
        this.app = app instanceof EditorApp ? (EditorApp) app : null;
        fill(atoms, bonds, shapes);
    }

    public DrawingTransferable(EditorApp app, BufferedImage image) {
        this.image = image;
        this.flavors.add(PasteHandler.IMAGE);
    }

    /** A document in the given format, with its title. */
    public DrawingTransferable(EditorApp app, String title, FileFormat format, ArrayList atoms, ArrayList bonds) {
        this.title = title;
        this.format = format;
        this.app = app;
        fill(atoms, bonds, null);
    }

    /** Plain text; the help tip is the text's title and is not copied. */
    public DrawingTransferable(EditorApp app, String title, String text, String helpTip) {
        this.title = title;
        this.text = text;
        this.flavors.add(PasteHandler.stringFlavor);
    }

    private void fill(ArrayList atoms, ArrayList bonds, ArrayList shapes) {
        if (atoms != null) {
            this.atoms.addAll(atoms);
        }
        if (bonds != null) {
            this.bonds.addAll(bonds);
        }
        if (shapes != null) {
            this.shapes.addAll(shapes);
        }
        if (this.atoms.isEmpty() && this.shapes.isEmpty()) {
            return;
        }
        this.flavors.add(this.format == FileFormat.ICL ? PasteHandler.ICL : new DataFlavor(this.format.getDescriptor().getMimeType(), this.format.toString()));
        this.flavors.add(PasteHandler.stringFlavor);
        if (Preferences.clipboardTextRtf.value && this.app != null) {
            this.flavors.add(PasteHandler.RTF);
        }
    }

    /** The content written as a document of the format, as text. */
    private String writeDocument() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document3 document = this.format.createDocument();
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"))) {
            document.writeWithCopies(writer, this.title, this.atoms, this.bonds, this.shapes, new DocumentProperties());
        } catch (FormatException | ExportException e) {
            throw new IOException(e);
        }
        return out.toString("UTF-8");
    }

    @Override
    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        if (flavor.match(PasteHandler.IMAGE)) {
            return this.image;
        }
        if (flavor.match(PasteHandler.RTF)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            RtfPictWriter rtf = new RtfPictWriter(new BufferedOutputStream(bytes));
            rtf.writePicture(this.app, this.atoms, this.bonds, this.shapes);
            rtf.finish();
            return new ByteArrayInputStream(bytes.toByteArray());
        }
        if (flavor.match(PasteHandler.stringFlavor)) {
            return new StringSelection(this.text != null ? this.text : writeDocument()).getTransferData(flavor);
        }
        return new ByteArrayInputStream(writeDocument().getBytes("UTF-8"));
    }

    @Override
    public final DataFlavor[] getTransferDataFlavors() {
        return (DataFlavor[]) this.flavors.toArray(new DataFlavor[0]);
    }

    @Override
    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        for (Object offered : this.flavors) {
            if (((DataFlavor) offered).match(flavor)) {
                return true;
            }
        }
        return false;
    }
}
