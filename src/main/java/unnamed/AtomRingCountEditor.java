/*
 * Toolbar button for the query attribute that counts the rings an atom belongs to. Clicking it
 * opens the shared query dialog, where the inherited text field is filled from any stored option,
 * and Set turns the entered text into an AtomRingCountOption. The icon is drawn in code, with the
 * symbol over a small circle.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class AtomRingCountEditor extends QueryAttributeEditor
{
    // construction
    public AtomRingCountEditor(EditorApp context)
    {
        super(context, "R", "This attribute defines the total number of rings this atom is a member of. (SSSR)");

        // load the icon
        this.updateIcon();
    }

    // icon methods
    @Override
	protected final String getIconPath()
    {
        return null;
    }

    // icon drawing method
    @Override
	protected final void paintIcon(Graphics2D graphics)
    {
        // draw the query string
        this.drawSymbol(graphics);

        // draw the ring
        graphics.drawOval(5, 9, 10, 10);
    }

    @Override
	protected final String getToolTip()
    {
        return "Total Number of Rings";
    }

    // editor dialog methods
    @Override
	public final Class getEditorClass()
    {
        // Set, Remove and the dialog's NOT box all find the stored option by comparing against
        // this exact class.
        return AtomRingCountOption.class;
    }

    @Override
	public final JPanel getInputPanel()
    {
        return this.buildInputPanel();
    }

    @Override
	protected final OptionSettings createValue()
    {
        AtomRingCountEditor editor = this;
        AtomRingCountOption option = new AtomRingCountOption();
        boolean applied;
        // parseInput warns and returns false on blank or unparsable text, so null here makes the
        // Set handler keep the dialog open and the old option stored.
        applied = editor.parseInput(option);
        if (!applied)
            return null;
        return option;
    }
}
