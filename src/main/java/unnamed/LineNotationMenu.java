/*
 * Submenu with four GenerateStringAction children, one each for the SMILES, SLN, INCHI and ROSDAL
 * formats. The submenu itself has an empty perform and customizes no item.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class LineNotationMenu extends MenuAction{

	public LineNotationMenu(EditorApp mainWindow) {
		super(mainWindow, "Generate Line Notation");
		addChild(new GenerateStringAction(mainWindow, FileFormat.SMILES));
		addChild(new GenerateStringAction(mainWindow, FileFormat.SLN));
		addChild(new GenerateStringAction(mainWindow, FileFormat.INCHI));
		addChild(new GenerateStringAction(mainWindow, FileFormat.ROSDAL));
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
	public final void perform(){}
}
