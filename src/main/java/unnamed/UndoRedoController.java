/*
 * Keeps undo and redo as two stacks of Perspective steps and keeps the toolbar buttons and Edit
 * menu actions in line with them. The bottom of the undo stack is a base entry from apply(),
 * pushed by reset() or by the first pushState(..., true). For that reason undo is enabled only
 * when the stack holds more than one entry. Each undo or redo first calls this controller's
 * restore(), then reverses or reapplies one step, updates the enabled states, and finally calls
 * describe() and the context's onUpdate().
 */
package unnamed;

import java.util.Stack;

public abstract class UndoRedoController
{
	protected Stack undoStack = new Stack();
	protected Stack redoStack = new Stack();
	private final AppLifecycle context;
	
	public UndoRedoController(final AppLifecycle context)
	{
		super();
		this.context = context;
	}
	
	protected abstract Perspective apply();
	
	public abstract void restore();
	
	protected abstract void describe();
	
	public final Stack getUndoStack()
	{
		return this.undoStack;
	}
	
	public final Stack getRedoStack()
	{
		return this.redoStack;
	}
	
	public void undo()
	{
		if (this.undoStack.isEmpty())
			return;
		this.restore();
		final Perspective state = (Perspective) this.undoStack.pop();
		state.restore();
		this.redoStack.push(state);
		this.context.getEditorContext().getView().getCurrent().setSaved(false);
		this.setRedoEnabled(true);
		// Example: with [base, A], undo pops A and leaves [base]; the size is now 1, so undo is
		// disabled.
		if (this.undoStack.size() <= 1)
			this.setUndoEnabled(false);
		this.notifyChanged();
	}
	
	public void redo()
	{
		if (this.redoStack.isEmpty())
			return;
		this.restore();
		final Perspective state = (Perspective) this.redoStack.pop();
		state.apply();
		// Passing false keeps the remaining redo entries, so a chain of redos can continue;
		// pushState also enables undo and marks the document unsaved.
		this.pushState(state, false);
		if (this.redoStack.isEmpty())
			this.setRedoEnabled(false);
		this.notifyChanged();
	}
	
	private void notifyChanged()
	{
		this.describe();
		this.context.onUpdate();
	}
	
	public final void setUndoEnabled(final boolean enabled)
	{
		// When getProject() returns null, the buttons and menu actions are left as they are.
		if (this.context.getEditorContext().getProject() != null)
		{
			this.context.getUndoRedoButtons().getUndoButton().setEnabled(enabled);
			this.context.getEditorContext().getProject().createEditMenu().getUndoAction().setEnabled2(enabled);
		}
	}
	
	public final void setRedoStack(final Stack stack)
	{
		this.redoStack = stack;
		this.setRedoEnabled(!stack.isEmpty());
	}
	
	public final void setRedoEnabled(final boolean enabled)
	{
		if (this.context.getEditorContext().getProject() != null)
		{
			this.context.getUndoRedoButtons().getRedoButton().setEnabled(enabled);
			this.context.getEditorContext().getProject().createEditMenu().getRedoAction().setEnabled2(enabled);
		}
	}
	
	public final void setUndoStack(final Stack stack)
	{
		this.undoStack = stack;
		// Same rule as updateMenus(): undo is enabled only when there is a step above the base
		// entry.
		this.setUndoEnabled(stack.size() > 1);
	}
	
	public final void updateMenus()
	{
		this.setUndoEnabled(this.undoStack.size() > 1);
		this.setRedoEnabled(!this.redoStack.isEmpty());
	}
	
	public final void reset()
	{
		this.undoStack.clear();
		this.redoStack.clear();
		// After clearing, the base entry from apply() is pushed, so the undo stack is never empty
		// after a reset.
		this.undoStack.push(this.apply());
		if (this.context.getWindowLayouter() != null)
			this.context.getWindowLayouter().onLayoutFinished();
		this.setRedoEnabled(false);
		this.setUndoEnabled(false);
		this.context.getEditorContext().getProject().createEditMenu().getPurgeHistoryAction().setEnabled2(false);
	}
	
	public void pushState(final Perspective state, final boolean clearRedo)
	{
		// Only a new edit (clearRedo true) on an empty stack inserts the base entry first; redo
		// passes false and never does.
		if (clearRedo && this.undoStack.isEmpty())
			this.undoStack.push(this.apply());
		this.undoStack.push(state);
		// Once a step sits above the base entry, both undo and purging the history become
		// available.
		if (this.undoStack.size() > 1)
		{
			this.context.getEditorContext().getProject().createEditMenu().getPurgeHistoryAction().setEnabled2(true);
			this.setUndoEnabled(true);
		}
		if (clearRedo)
		{
			// A new edit throws away every redo entry.
			this.redoStack.clear();
			this.setRedoEnabled(false);
		}
		this.context.getEditorContext().getView().getCurrent().setSaved(false);
		// Only documents that already have a file path (kept as the display name) get the save item enabled, and 3D scenes,
		// whose Save asks for the file.
		if ( (this.context.getEditorContext().getView().getCurrent().getDisplayName() != null
				|| this.context.getEditorContext().getView().getCurrent() instanceof SceneDocument) && !this.context.getEditorContext().getProject().createFileMenu()
				.getSaveItem().isEnabled2())
			this.context.getEditorContext().getProject().createFileMenu().getSaveItem().setEnabled2(true);
		this.describe();
	}
}
