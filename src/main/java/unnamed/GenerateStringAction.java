/*
 * Menu action that writes the current selection in one file format and shows the result in a text
 * dialog with a Copy to Clipboard button. perform creates the format's writer and writes the
 * selected atoms, bonds and objects into an in-memory string. It then hands that string to a
 * CopyToClipboardListener, which reads the format field back from this action. Write failures are
 * printed and reported in an error dialog.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class GenerateStringAction extends MenuAction{

	/**
	 * Gives the menu label through its descriptor name and is read by CopyToClipboardListener.
	 */
	final FileFormat format;

	public GenerateStringAction(EditorApp mainWindow, FileFormat format) {
		super(mainWindow, format.getDescriptor().getName());
		this.format = format;
	}

	@Override
    public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	@Override
    public final String getIconName() {
		return null;
	}

	@Override
    public final void customizeItem(JMenuItem item){}

	@Override
	public final void customizeItem(JMenuItem item, int y){}

	@Override
	public final void perform(){
		//Write the selected objects in this format
		Document3 selectedObjects = format.createWriter();
		StringWriter writer = new StringWriter();
		try(BufferedWriter out = new BufferedWriter(writer)){
			selectedObjects.writeWithCopies(out, "", mainWindow.getUndoManager()
					.getSelectedAtoms(), mainWindow.getUndoManager().getSelectedBonds(),
					mainWindow.getUndoManager().getSelectedObjects(),
					new DocumentProperties());
			//Display the results to the user
			JButton copy = new JButton("Copy to Clipboard");
			// Closing flushes the BufferedWriter into the StringWriter; without it the string
			// could lack buffered output.
			out.close();
			String smiles = writer.toString();
			copy.addActionListener(new CopyToClipboardListener(this, smiles));
			MessageDialog dialog = new MessageDialog(MessageType.ANSWER_TEXT_AREA,
					new DialogMessage("Generated " + format.getDescriptor().getName() + " String",
    				"The " + format.getDescriptor().getName() + " string of the selected objects is:", smiles),
    				mainWindow.getWindows().getFrame(), new JButton[]{copy});
			dialog.initialize();
		}catch (IOException e) {
			e.printStackTrace();
			showError(e);
		}catch (FormatException e) {
			e.printStackTrace();
			showError(e);
		}catch (ExportException e) {
			e.printStackTrace();
			showError(e);
		}
		// Reached after success or any of the three caught failures, clearing the undo manager's
		// busy flag.
		mainWindow.getUndoManager().setBusy(false);
	}

	private void showError(Exception e) {
		new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), mainWindow.getWindows().getFrame(), null).initialize();
	}
}
