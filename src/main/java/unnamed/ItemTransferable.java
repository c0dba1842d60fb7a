/*
 * Holds either a list of items or a piece of text for the system clipboard, and offers only the
 * data flavors that the settings and the version checks allow. The item constructor picks the
 * flavors up front. When text flavors are on, it also renders the items to text at once. BTP and
 * FASTA bytes are produced later, on each getTransferData call, from the stored items.
 * getTransferDataFlavors and isDataFlavorSupported both read the flavor array fixed at
 * construction.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Represents items that are copied to the clipboard.
 * 
 */
public final class ItemTransferable implements Transferable {

    /**
     * Set once in a constructor; it is empty when the workspace (item constructor) or the text
     * (text constructor) is null, so nothing can be pasted.
     */
    private final DataFlavor[] flavors;
    private String m_text;
    /**
     * Filled only when a workspace is given; it is read on each BTP or FASTA request.
     */
    private final ArrayList m_items = new ArrayList();
    /**
     * Supplies the current view's undo manager to the format writer when BTP or FASTA data is
     * produced.
     */
    private final MainController workspace;

    /**
     * Constructs an object holding items that are copied to the clipboard.
     * @param items the items that are held for copying
     */
    public ItemTransferable(MainController workspace, ArrayList items) {
        this.workspace = workspace;

        // Without a workspace no items are kept, and the flavor array is left empty.
        if (this.workspace != null) {
            m_items.addAll(items);
            
            ArrayList flavorsTemp = new ArrayList();
            
            //BTP
            if (SequenceSettings.clipboardBtp.value) {
                // BTP is offered even for an empty item list, unlike FASTA and text.
                flavorsTemp.add(PasteHandler.BTP);
            }
            
            //Fasta
            if (SaveTarget.isFullVersion() && !LicenseChecker.heliumPresent) {
                // FASTA needs the full version with LicenseChecker.heliumPresent false, a set
                // preference and at least one item.
                if (SequenceSettings.clipboardFasta.value && !items.isEmpty()) {
                    flavorsTemp.add(PasteHandler.FASTA);
                }
            }
            
            //Text
            if (SaveTarget.isFullVersion() && !LicenseChecker.heliumPresent) {
                if (Preferences.clipboardText.value && !items.isEmpty()) {
                    
                    if (Preferences.clipboardText.value) {
                        // Transferable lists flavors in order of preference, so manyString is
                        // offered before stringFlavor.
                        flavorsTemp.add(PasteHandler.manyString);
                        flavorsTemp.add(PasteHandler.stringFlavor);
                    }
                    
                    // When fromValue yields null for the stored text-copy type, the text falls
                    // back to the RAW format.
                    BioTupleProductKind exportFormat = BioTupleProductKind.fromValue(Preferences.textCopyType.value);
                    if (exportFormat == null) {
                        exportFormat = BioTupleProductKind.RAW;
                    }
                    SequenceFormat format = exportFormat.getSequenceFormat();
                    try {
                        final StringWriter writer = new StringWriter();
                        // Closing the BufferedWriter flushes it into the StringWriter, so toString
                        // sees every character.
                        try (BufferedWriter buffer = new BufferedWriter(writer)) {
                            format.write(buffer, "Copied to System Clipboard", items, new DocumentProperties());
                        }
                        m_text = writer.toString();
                        
                    } catch (IOException ex) {
                        // Errors are only printed, and the string flavors already added stay in
                        // the list.
                        ex.printStackTrace();
                    } catch (FormatException ex) {
                        ex.printStackTrace();
                    }
                    
                }
            }
            
            
            flavors = (DataFlavor[]) flavorsTemp.toArray(new DataFlavor[flavorsTemp.size()]);
        } else {
            flavors = new DataFlavor[0];
        }
    }

    /**
     * Constructs an object holding items that are copied to the clipboard.
     * @param text text that is held for copying
     */
    public ItemTransferable(MainController workspace, String text) {
        this.workspace = workspace;

        if (text != null) {
            m_text = text;
            // Same flavor order as the item constructor's text branch.
            flavors = new DataFlavor[] {PasteHandler.manyString, PasteHandler.stringFlavor};
        } else {
            flavors = new DataFlavor[0];
        }
    }

    /**
     * Dispatches on the requested flavor alone, without checking the flavors array; anything other
     * than the two string flavors, BTP or FASTA ends in the final throw.
     */
    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (flavor.match(PasteHandler.manyString) || flavor.match(PasteHandler.stringFlavor)) {
            try {
                // StringSelection turns m_text into the representation that the requested flavor
                // asks for.
                return (new StringSelection(m_text)).getTransferData(flavor);
            } catch (IOException ex) {
                ex.printStackTrace();
                throw new UnsupportedFlavorException(flavor);
            }

            //BTP, FASTA
        } else if (flavor.match(PasteHandler.BTP) || flavor.match(PasteHandler.FASTA)) {
            SequenceFormat format;
            try {
                BioTupleProductKind exportFormat = BioTupleProductKind.BTP;
                // Defaults to BTP; each export format whose MIME type prefixes the requested
                // flavor's MIME type replaces the choice, so the last match in BioTupleProductKind.getAll()
                // wins.
                for (BioTupleProductKind exportFormat1 : BioTupleProductKind.getAll()) {
                    if (flavor.getMimeType().startsWith(exportFormat1.getFileType().getMimeType())) {
                        exportFormat = exportFormat1;
                    }
                }
                format = exportFormat.getSequenceFormat();

                final ByteArrayOutputStream bo = new ByteArrayOutputStream();
                // The bytes are UTF-8, and closing the writer flushes them into the byte stream
                // before toByteArray is called.
                try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bo, "UTF-8"))) {
                    workspace.getUiContext();
                    // The undo manager of the current view is passed where the constructor passes
                    // a fresh DocumentProperties.
                    format.write(writer, "Copied to System Clipboard", m_items, workspace.getUiContext().getView().getCurrent().getUndoManager());
                }

                // A new stream is built on each call, so every request renders the items again.
                return new ByteArrayInputStream(bo.toByteArray());

            } catch (IOException ex) {
                ex.printStackTrace();
                // IO and format failures both reach the caller as an unsupported flavor.
                throw new UnsupportedFlavorException(flavor);
            } catch (FormatException ex) {
                ex.printStackTrace();
                throw new UnsupportedFlavorException(flavor);
            }

        }
        throw new UnsupportedFlavorException(flavor);
    }

    public final DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        for (DataFlavor fSItemFlavor : flavors) {
            // match compares the MIME primary type, the subtype and the representation class, so
            // parameters such as the charset do not block a match.
            if (fSItemFlavor.match(flavor)) {
                return true;
            }
        }
        return false;
    }
}
