/*
 * Undo/redo controller for a new scene: the constructor seeds the history with a new-scene action,
 * and the overrides keep the energy widget's state and the selection in step with it. While that
 * widget's state is enabled, moves and coordinate changes are kept off the stack.
 */
package unnamed;

import java.util.ArrayList;

public final class NewSceneMode extends UndoRedoController
{
	private static final ArrayList excludedClasses;

	static
	{
		(excludedClasses = new ArrayList()).add(Translate3DAction.class);
		NewSceneMode.excludedClasses.add(ChangeCoordinatesAction.class);
	}

	private final Project context2;

	public NewSceneMode(final Project context)
	{
		super(context);
		this.context2 = context;
		// Gives the stack its base entry, so the first peek in undo has something to read.
		this.undoStack.push(this.apply());
	}

	@Override
	protected final Perspective apply()
	{
		return new SceneAction(this.context2, SceneType.NEW_SCENE);
	}

	@Override
	public final void restore()
	{
		this.context2.getObjects().getSelection().setActiveObject((Renderable) null);
		if (this.context2.getSelectionManager().hasSelection())
		{
			this.context2.getSelectionManager().saveAndClearSelection();
		}
	}

	@Override
	protected final void describe()
	{
		if (this.context2.getViewHost().getEffects() != null)
		{
			this.context2.getViewHost().getEffects().clearPickImage();
		}
		this.context2.markChanged();
	}

	@Override
	public final void pushState(final Perspective perspective, final boolean b)
	{
		// Exact class match: subclasses of the two excluded classes still get pushed.
		if (this.context2.getEnergyWidget().isStateEnabled() && NewSceneMode.excludedClasses.contains(perspective.getClass()))
		{
			return;
		}
		super.pushState(perspective, b);
	}

	@Override
	public final void undo()
	{
		if (this.context2.getEnergyWidget().isStateEnabled() && ((Perspective) this.undoStack.peek()).toString().equals("Turned on the Minimizer Widget"))
		{
			this.context2.getEnergyWidget().resetState();
		}
		super.undo();
	}
}
