package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModelQueryEditorTest {

	@BeforeClass
	public static void program() {
		ActionsMenuTest.program();
	}

	/** The atom query editor opened on a drawn atom applies the chosen query values to it as one undoable step. */
	@Test
	public void atomQueryEditorAppliesTheQueryToTheAtom() throws Exception {
		EditorApp app = ActionsMenuTest.emptyDocument();
		DrawableAtom atom = ActionsMenuTest.chain(app, 3)[1];
		app.getDocument().getEditState().setSecondary(atom);
		app.getObjectEditor().startEditingSelected();
		// an atom without a query starts from its element
		assertEquals("[C]", ItemTypes.format(QueryAttributeEditor.values));
		QueryAttributeEditor.values.clear();
		QueryAttributeEditor.values.addAll(new ItemTypes().parseAtoms("[C,N];R=1-2;!a").getStructure());
		app.getObjectEditor().commitEdit();
		assertEquals("[C,N];R=1-2;!a", ItemTypes.format(atom.getAnnotation().getStructure()));
		app.getUndoRedoController().undo();
		assertNull(atom.getAnnotation());
	}
}
