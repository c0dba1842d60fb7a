/*
 * Toolbar button for the query attribute that counts the rings a bond belongs to. It pairs with
 * BondRingCountOption, and the dialog handlers' exact-class lookups use that class to find,
 * replace or remove the stored value.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class BondRingCountEditor extends QueryAttributeEditor
{
    // construction
    public BondRingCountEditor(EditorApp context)
    {
        super(context, "R", "This attribute defines the total number of rings this bond is a member of. (SSSR)");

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
        return BondRingCountOption.class;
    }

    @Override
	public final JPanel getInputPanel()
    {
        return this.buildInputPanel();
    }

    @Override
	protected final OptionSettings createValue()
    {
        BondRingCountEditor editor = this;
        BondRingCountOption option = new BondRingCountOption();
        boolean applied;
        // The option's parse method receives the trimmed text, such as "1,3-4"; any exception it
        // throws becomes a warning and a false result, so this method returns null.
        applied = editor.parseInput(option);
        if (!applied)
            return null;
        return option;
    }
}
