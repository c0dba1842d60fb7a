/*
 * Menu action that reads text from the clipboard and imports the chemistry it finds, using a fixed
 * format, a detected one, or XYZ-like lines. When no format is given, it is detected from the
 * text. The handler parses the text, and if that yields content the structures go to the main
 * window's paste target, or to sessionHost's when there is no main window. When nothing is
 * imported a warning explains why, and unexpected exceptions show a Paste Failed dialog. Only
 * SMILES has a shortcut: the menu key plus Alt plus V.
 */
package unnamed;

import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class PasteAction7 extends MenuAction {

	private final InputFormat format;
	private final boolean guessFormat;
	private final boolean xyzLike;

	public PasteAction7(EditorApp editor, InputFormat format, boolean guessFormat, boolean xyzLike) {
		super(editor, "");
		this.format = format;
		this.guessFormat = guessFormat;
		this.xyzLike = xyzLike;
	}

	@Override
	public final void customizeItem(JMenuItem item) {
		// The label starts as the format's name, or empty without a format; the flags then
		// override it in the order xyzLike, guessFormat, CWC_JS, so xyzLike wins if both flags are
		// set.
		String result = format == null ? "" : format.getFileFormat().getName();
		if (xyzLike)
			result = "XYZ-Like Data";
		else if (guessFormat)
			result = "Guess Chemical Format";
		else if (format == InputFormat.CWC_JS)
			result = "ChemDoodle JSON";
		item.setText(result);
	}

	@Override
	public final void perform() {
		// Reads from mainWindow when present, otherwise from sessionHost. When hasOptions is false
		// or the content is not text, the method returns without any message.
		ClipboardPaste data = ClipboardManager.getInstance().getContents(mainWindow != null ? mainWindow : sessionHost);
		if (data.hasOptions()) {
			if (data.getTransferable().isDataFlavorSupported(PasteHandler.stringFlavor)) {
				try {
					boolean imported = false;
					String paste = (String)data.getTransferable().getTransferData(PasteHandler.stringFlavor);
					// A null format means detect it from the text; if detection also gives null,
					// imported stays false and the warning below runs.
					InputFormat detect = format == null ? InputFormat.detect(paste) : format;
					if (detect != null) {
						Document3 handler = detect.createHandler();
						if (detect == InputFormat.CWC_JS) {
							// Inside a Project host, the JSON handler is given a Molecule kind
							// before parsing.
							if (getHost() instanceof Project)
								handler.setKind(new RenderableMolecule());
							((MoleculeJsonCodec)handler).parseJsonString(paste);
						}
						else {
							// With xyzLike set, the format's handler must be an XyzFormat, or the
							// cast throws. Both branches close the InputSource through
							// try-with-resources.
							if (xyzLike) {
								try (InputSource scanner = new InputSource(paste)){
									((XyzFormat)handler).parseXyzLines(scanner);
								}
							}
							else {
								try (InputSource scanner = new InputSource(paste)){
									handler.read(scanner);
								}
							}
						}
						// Counts as imported only if parsing left atoms or graphics, or, for a
						// RenderableMolecule kind, any rings.
						if (!handler.getAtoms().isEmpty() || !handler.getGraphics().isEmpty() || (handler.getKind() instanceof RenderableMolecule && !handler.getRings().isEmpty())) {
							imported = true;
							if (mainWindow != null)
								mainWindow.getPasteTarget().importStructures(handler.getFragments(), handler.getGraphics());
							else {
								// Without a main window, CWC_JS goes through duplicateStructures
								// with the ring list and ring atoms, which needs sessionHost's
								// paste target to be a StructureEditor2; other formats use
								// importStructures as the main window does.
								if (detect == InputFormat.CWC_JS) {
									Project canvas = sessionHost;
									((StructureEditor2) canvas.getPasteTarget()).duplicateStructures(handler.getRingList(), handler.getRingAtoms());
								}
								else {
									Project canvas = sessionHost;
									canvas.getPasteTarget().importStructures(handler.getFragments(), handler.getGraphics());
								}
							}
						}
					}
					if (!imported) {
						JFrame parent = getHost().getContext().getFrame();
						// When guessing, the warning shows the pasted text; otherwise a generic
						// no-data message appears. Flavor, I/O and format exceptions are only printed
						// and show no dialog.
						if (guessFormat) {
							MessageDialog dialog = new MessageDialog(MessageType.WARNING, new ExceptionMessage(paste), parent, null);
							dialog.initialize();
						}
						else {
							MessageDialog dialog = new MessageDialog(MessageType.WARNING, new DialogMessage("No Data", "No chemical data was discovered in the pasted content."), parent, null);
							dialog.initialize();
						}
					}
				}
				catch (UnsupportedFlavorException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				catch (FormatException e) {
					e.printStackTrace();
				}
				catch (Exception e) {
					// Any other exception, including a ClassCastException from the casts above, is
					// printed and reported with the generic Paste Failed dialog.
					e.printStackTrace();
					JFrame parent = getHost().getContext().getFrame();
					MessageDialog dialog = new MessageDialog(MessageType.WARNING, new DialogMessage("Paste Failed", "The pasted content could not be read."), parent, null);
					dialog.initialize();
				} 
			}
		}
	}

	@Override
	public final void customizeItem(JMenuItem item, int index) {}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		if (format == InputFormat.SMILES)
			return KeyStroke.getKeyStroke(KeyEvent.VK_V, MENU_SHORTCUT_MASK + InputEvent.ALT_DOWN_MASK);
		return null;
	}
	
}
