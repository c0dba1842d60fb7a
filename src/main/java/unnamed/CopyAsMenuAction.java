/*
 * Parent menu entry labelled Copy As whose five children each copy the selection in one format, in
 * this order: SMILES, ChemDoodle JSON, INCHI, MOL and SLN. Its own perform does nothing, because
 * the copying happens in the children.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CopyAsMenuAction extends MenuAction {
	
	public CopyAsMenuAction(EditorApp editor) {
		super(editor, "Copy As");
		this.addChild(new CopyAsFormatAction(editor, InputFormat.SMILES));
		this.addChild(new CopyAsFormatAction(editor, InputFormat.CWC_JS));
		this.addChild(new CopyAsFormatAction(editor, InputFormat.INCHI));
		this.addChild(new CopyAsFormatAction(editor, InputFormat.MOL));
		this.addChild(new CopyAsFormatAction(editor, InputFormat.SLN));
	}

	@Override
	public final void perform() {}
	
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
		return null;
	}

}
