package unnamed;

/**
 * Defines the toggle of implicit hydrogens as an undoable action.
 */
public final class ImplicitHydrogenToggleAction extends Perspective
{

    /**
     * The object whose implicit hydrogens are toggled.
     */
	private final DrawableAtom sequence;

    /**
     * The implicit hydrogen state before the toggle.
     */
	private final boolean hydrogensHidden;

    /**
     * Initializes fields of the implicit hydrogen toggle action.
     */
	public ImplicitHydrogenToggleAction(
		final EditorApp context,
		final DrawableAtom sequence
	) 
	{
		super(context);

		this.sequence = sequence;
		// Captured once at construction. apply and restore both work from this value, not from the
		// current state.
		this.hydrogensHidden = sequence.isShowImplicitHydrogens();
	}


	/**
	 * Applies the toggled state to the model.
	 */
	@Override
	public final void apply() 
	{
		// Sets the opposite of the captured state, so applying twice leaves the same result as
		// applying once.
		this.sequence.setShowImplicitHydrogens(
			!this.hydrogensHidden
		);
	}


	/**
	 * Lets the user know what action was made in relation to hydrogens.
	 */
	@Override
	public final String describe() 
	{
		// Text depends on the state before the toggle: true gives "Hid implicit hydrogens", false
		// gives "Shown implicit hydrogens".
		return new StringBuilder(
			this.hydrogensHidden ? "Hid" : "Shown"
		).append(" implicit hydrogens").toString();
	}


	/**
	 * Restores the state from before the toggle.
	 */
	@Override
	public final void restore() 
	{
		this.sequence.setShowImplicitHydrogens(
			this.hydrogensHidden
		);
	}

}
