package unnamed;

/**

The SequenceSetEditor is an undo controller whose first edit creates a new
sequence set.

*/
public final class SequenceSetEditor extends UndoRedoController
{


	/**

	Provides the working context variable to this invoked class.

	*/
	private final EditContext app;


	/**

	Instantiates the SequenceSetEditor instance with the given EditContext
	and pushes the edit created by apply() onto the undo stack.

	@param app
		the application context

	*/
	public SequenceSetEditor(final EditContext app)
	{
		super(app);
		// app must be assigned before apply() runs on the next line, because apply() reads
		// this.app.
		this.app = app;

		// The edit is created and pushed once, when the editor is constructed.
		this.undoStack.push(this.apply());
	}


	/**
	 * Creates the UndoableEdit, specifying that this is a new
	 * sequence set.
	 * 
	 */
	@Override
	protected final UndoableEdit apply()
	{
		return new SceneAction(this.app, SceneType.NEW_SEQUENCE_SET);
	}


	/**
	 * Does nothing for this editor.
	 * 
	 */
	@Override
	protected final void describe()
	{
	    return;
	}


	/**
	 * Does nothing for this editor.
	 * 
	 */
	@Override
	public final void restore()
	{		
	    return;
	}

}
