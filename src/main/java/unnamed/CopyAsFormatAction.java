/*
 * Menu action that serializes the current selection into one chosen chemical format and puts the
 * text on the clipboard. Trial builds and helium-restricted licenses get a warning dialog instead.
 * CWC_JS output goes through MoleculeJsonCodec with the selected molecules and objects. Every
 * other format writes the selected atoms, bonds and objects through the format's handler. Any
 * write exception is printed and ends the copy, so the clipboard is left as it was.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CopyAsFormatAction extends MenuAction {

	private final InputFormat format;

	public CopyAsFormatAction(EditorApp editor, InputFormat format) {
		// CWC_JS gets a fixed label; any other format is labelled with its file format's name.
		super(editor, format==InputFormat.CWC_JS ? "ChemDoodle JSON" : format.getFileFormat().getName());
		this.format = format;
	}

	@Override
	public final void perform() {
		if(SaveTarget.isFullVersion()){
			if(LicenseChecker.heliumPresent){
				MessageDialog dialog = new MessageDialog(MessageType.WARNING, new StudentRestrictionDialog(), mainWindow.getWindows().getFrame(), null);
				dialog.initialize();
			}
			else{
				Document3 handler = format.createHandler();
				StringWriter w = new StringWriter();
				// Closing the BufferedWriter at the end of this block flushes it into the
				// StringWriter, which is read only after the block.
				try (BufferedWriter bw = new BufferedWriter(w)){
					if(format==InputFormat.CWC_JS){
						// The cast relies on CWC_JS creating a MoleculeJsonCodec handler.
						MoleculeJsonCodec h = (MoleculeJsonCodec)format.createHandler();
						bw.write(h.toJson(mainWindow.getUndoManager().getSelectedMolecules(), mainWindow.getUndoManager().getSelectedObjects()).toString());
					}
					else
						handler.writeWithCopies(bw, "Copy As...", mainWindow.getUndoManager().getSelectedAtoms(), mainWindow.getUndoManager().getSelectedBonds(), mainWindow.getUndoManager().getSelectedObjects(), new DocumentProperties());
				}
				catch (FormatException e) {
					e.printStackTrace();
					return;
				}
				catch (ExportException e) {
					e.printStackTrace();
					return;
				}
				catch (IOException e) {
					e.printStackTrace();
					return;
				}
				catch (ChemException e) {
					e.printStackTrace();
					return;
				}
				// This runs only after the write completes without error. Only text-flavoured
				// formats pass themselves to the clipboard; all
				// others pass null.
				ClipboardManager clipboard = ClipboardManager.getInstance();
				clipboard.copyDocument(mainWindow, w.toString(), format.getFileFormat().getKind()==IntConstants.TWO ? format.getFileFormat() : null, mainWindow.getUndoManager().getSelectedAtoms(), mainWindow.getUndoManager().getSelectedBonds());
				mainWindow.getTools().refresh();
			}
		}
		else{
			MessageDialog dialog = new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), mainWindow.getWindows().getFrame(), null);
			dialog.initialize();
		}
	}
	
	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// Only SMILES has a shortcut: the menu shortcut key plus Alt plus C.
		if(format==InputFormat.SMILES)
			return KeyStroke.getKeyStroke(KeyEvent.VK_C, MENU_SHORTCUT_MASK+InputEvent.ALT_DOWN_MASK);
		return null;
	}

}
