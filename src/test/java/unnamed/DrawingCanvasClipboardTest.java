/*
 * Reads CCO as SMILES into a document and wraps its atoms and bonds in a DrawingTransferable. It
 * then reads the RTF flavour back as text and checks it is a picture group. With
 * Preferences.clipboardTextRtf off, a newly built transferable no longer offers that flavour.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/** Copying drawn structures: besides the document and its text, a rich-text picture when the setting asks for it. */
public class DrawingCanvasClipboardTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Test
    public void copiedStructuresAreOfferedAsARichTextPicture() throws Exception {
        Document3 document = FileFormat.SMILES.newDocument();
        try (InputSource source = new InputSource("CCO")) {
            document.read(source);
        }
        ArrayList atoms = document.getAtoms(), bonds = document.getBonds();
        DrawingTransferable copy = new DrawingTransferable(EditorApp.getInstance(), atoms, bonds, new ArrayList());
        assertTrue(copy.isDataFlavorSupported(PasteHandler.RTF));
        String rtf;
        try (InputStream in = (InputStream) copy.getTransferData(PasteHandler.RTF)) {
            // ISO-8859-1 maps each byte to one character, so the RTF control words compare exactly
            // as the bytes hold them.
            rtf = new String(in.readAllBytes(), "ISO-8859-1");
        }
        // The picture group opens right after the rtf1 header, and the text ends by closing both
        // groups.
        assertTrue(rtf.startsWith("{\\rtf1{\\pict"));
        assertTrue(rtf.endsWith("}}"));

        Preferences.clipboardTextRtf.value = false;
        try {
            assertFalse(new DrawingTransferable(EditorApp.getInstance(), atoms, bonds, new ArrayList()).isDataFlavorSupported(PasteHandler.RTF));
        } finally {
            // The setting is turned back on even when the assertion fails, so later tests see it
            // on.
            Preferences.clipboardTextRtf.value = true;
        }
    }
}
