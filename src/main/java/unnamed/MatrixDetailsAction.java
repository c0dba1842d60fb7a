/*
 * Menu action that computes one matrix for the first molecule from the undo manager and shows it
 * as an HTML table in a dialog. If that molecule cannot be expanded, it shows a warning instead.
 * In either case it records itself as the matrix menu's last chosen action, so LastChosenAction
 * can run it again.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class MatrixDetailsAction extends MenuAction{

	/**
	 * The source descriptor
	 */
	private final MatrixDescriptor source;

	/**
	 * The name of the matrix
	 */
	private final String name;

	//Constructors

	public MatrixDetailsAction(EditorApp mainWindow, MatrixDescriptor source, String name) {
		super(mainWindow, name);
		this.source = source;
		this.name = name;
	}

	//Methods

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
		//Determine the molecule
		DrawableMolecule molecule = (DrawableMolecule)mainWindow.getUndoManager().getMolecules().get(0);
		// The matrix is computed on the molecule returned by MoleculeBuilder.expandMolecule, not
		// on the drawn one.
		if(!molecule.isExpandable()){
			MessageDialog dialog = new MessageDialog(MessageType.WARNING, new DialogMessage(name,
					"The selected molecule cannot be expanded."), mainWindow.getWindows().getFrame(), null);
	    	dialog.initialize();
		}else{
			//Build the molecule
			molecule = new MoleculeBuilder().expandMolecule((DrawableMolecule)mainWindow.getUndoManager().getMolecules().get(0), false);
			//Build the matrix
			Matrix matrix = source.computeWith(molecule);
			StringBuilder table = new StringBuilder();
			table.append("<table>");
			for(int x = 0; x < matrix.getRowCount(); x++){
				table.append("<tr>");
				for(int y = 0; y < matrix.getColumnCount(); y++){
					// Each value is cast to int, truncating toward zero: 2.7 shows as 2 and -1.5
					// as -1.
					table.append("<td>" + (int)matrix.getValue(x,y) + "</td>");
				}
				table.append("</tr>");
			}
			table.append("</table>");
			MessageDialog dialog = new MessageDialog(MessageType.CONFIRM, new DialogMessage(name,
	    		"View details for matrix.", table.toString()), mainWindow.getWindows().getFrame(), null);
	    	dialog.initialize();
		}
		//Remember this as the last chosen action
		mainWindow.getWindows().getMainMenuBar()
			.getMatrixMenu().getLastChosenAction().setChosen(this);
	}

}
