package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that unhides the primary selection and records an undoable edit for it.
 */
public final class RemoveQueryButton extends ToolbarButton
{
    // construction
    public RemoveQueryButton(EditorApp context)
    {
        super(context);

        // load the icon
        this.updateIcon();
    }

    // icon methods
    @Override
	protected final String getIconPath()
    {
        return "toolbars/res20/close_20";
    }

    @Override
	protected final void paintIcon(Graphics2D graphics)
    {
    }

    // physical button methods
    @Override
	public final void onAction()
    {
        // ignore when no selection is active
        Drawable object = null;
        // The primary is read before clearSelection, which would otherwise drop it. The selection
        // is cleared even when the primary is null or of another type.

        // get the selected object
        object = this.actionMediator.getDocument().getEditState().primary;

        // clear selection
        this.actionMediator.getDocument().getEditState().setPrimary(null);
        if (object == null)
            return;
        Perspective edit = null;

        // process the atom
        if (object instanceof Atom3)
        {
            // build the edit
            Atom3 atom = (Atom3) object;
            // The hidden flag is reset before the edit is built. Only atoms and bonds produce an
            // edit.
            object.setEditing(false);
            edit = new ChangeAtomQueryAction(this.actionMediator, atom, null);
        }
        else if (object instanceof DrawableBond)
        {
            // build the edit
            DrawableBond bond = (DrawableBond) object;
            bond.setEditing(false);
            edit = new ChangeBondQueryAction(this.actionMediator, bond, null);
        }

        // issue the edit
        if (edit != null)
        {
            // apply
            edit.apply();
            // The edit is applied before it goes into history, then the document is refreshed.
            this.actionMediator.getUndoRedoController().pushState(edit, true);
            this.actionMediator.refreshDocument();
        }
    }

    @Override
	protected final String getToolTip()
    {
        return "Remove Query";
    }
}
