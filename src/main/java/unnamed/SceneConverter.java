package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the reader of structure documents written before the XML layout (DocumentWriter
 * hands it any such file that does not start with an XML declaration). Nothing in the code gives
 * that older layout, so it is not rebuilt: read() refuses the file with an error, and the document
 * reader reports it like any unreadable file.
 */
public final class SceneConverter {
    private final ArrayList atoms = new ArrayList(), bonds = new ArrayList(), graphics = new ArrayList(), shapes = new ArrayList();
    private boolean nativeUnits;

    /** Coordinates are kept as stored when set, else converted by the caller. */
    public final void setNativeUnits(boolean nativeUnits) {
        this.nativeUnits = nativeUnits;
    }

    public final void read(InputSource source) throws IOException, FormatException {
        throw new IOException("This structure document predates the XML layout, which this version does not read.");
    }

    /** Adds what was read to the given lists; a null list is skipped. */
    public final void copyInto(ArrayList atoms, ArrayList bonds, ArrayList groups, ArrayList graphics, ArrayList shapes) {
        ArrayList[] from = { this.atoms, this.bonds, null, this.graphics, this.shapes };
        ArrayList[] to = { atoms, bonds, groups, graphics, shapes };
        for (int i = 0; i < to.length; i++)
            if (to[i] != null && from[i] != null)
                to[i].addAll(from[i]);
    }

    /** Opens what was read as the editor's document, with a fresh history. */
    public final void showIn(EditorApp editorApp) {
        editorApp.getUndoRedoController().reset();
    }
}
