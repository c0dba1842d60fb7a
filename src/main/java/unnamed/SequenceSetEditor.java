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
	private final MainController app;


	/**

	Instantiates the SequenceSetEditor instance with the given MainController
	and pushes the edit created by apply() onto the undo stack.

	@param app
		the application context

	*/
	public SequenceSetEditor(final MainController app)
	{
		super(app);
		// app must be assigned before apply() runs on the next line, because apply() reads
		// this.app.
		this.app = app;

		// The edit is created and pushed once, when the editor is constructed.
		this.undoStack.push(this.apply());
	}


	/**
	 * Creates the Perspective, specifying that this is a new
	 * sequence set.
	 * 
	 */
	@Override
	protected final Perspective apply()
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


	/**
	 * Records an edit that has already been applied.
	 */
	public final void execute(final Perspective edit, final boolean clearRedo)
	{
		this.pushState(edit, clearRedo);
	}

}
