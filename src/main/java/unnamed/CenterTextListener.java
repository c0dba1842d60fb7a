package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Takes the provided text and centers it
 * below the selected molecule in the document
 */
final class CenterTextListener implements ActionListener{

	/**
	 * Editor instance reference
	 */
	private EditorApp editor;

	/**
	 * String to center
	 */
	private String text;

	//Constructors
	CenterTextListener(EditorApp editor, String text){
		this.editor = editor;
		this.text = text;
	}

	@Override
    public final void actionPerformed(ActionEvent e) {
		// Only the first selected molecule is used, so at least one must be selected.
		DrawableMolecule molecule = (DrawableMolecule)editor.getUndoManager().getMolecules().get(0);
		//Determine the position for the text
		Rectangle2D box = molecule.getBounds();
		float x = (float)box.getCenterX();
		float y = (float)box.getMaxY();
		//Now create and initialize the text object
		ArrayList textToAdd = new ArrayList<>(1);
		// The label is anchored at the horizontal centre and 15 units below the bottom edge;
		// bounds spanning y 100 to 200 give y = 215.
		TextLabel plugText = new TextLabel(new Point2f(x, y + 15f));
		// Markup needs both '<' and '>'; a lone '<' stays plain text.
		if(text.contains("<") && text.contains(">")){
			//Convert the text to styled text and bind it to the text label
			TextOptions options = new TextOptions();
			options.setMode(1);
			plugText.setStyledText(options.toStyledText(text, plugText.getLabelFont().getFamily(),
					plugText.getLabelFont().getSize(), plugText.getTextColor()), options, false);
		}else{
			plugText.setText(text, false);
		}
		textToAdd.add(plugText);
		// The edit is applied before it is added to history, so one undo removes the label.
		PasteEdit undo = new PasteEdit(editor, ActionKind.INSERT, textToAdd);
		undo.apply();
		editor.getUndoRedoController().pushState(undo, true);
		editor.onUpdate();
	}
}
