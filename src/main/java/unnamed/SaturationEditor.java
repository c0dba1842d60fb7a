/*
 * Toolbar button for the saturation query attribute, which takes no value. Its input panel is
 * empty, and Set always stores a fresh SaturationOption, which readValue negates when the NOT box
 * is ticked.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class SaturationEditor extends QueryAttributeEditor
{
    // construction
    public SaturationEditor(EditorApp context)
    {
        super(context, "S",
                "This attribute specifies that the matched atom should be saturated. Use the <strong>NOT</strong> modifier to specify unsaturation.");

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

        // draw a bond
        graphics.drawLine(5, 13, 15, 13);

        // draw a bond
        graphics.drawLine(5, 16, 15, 16);
    }

    @Override
	protected final String getToolTip()
    {
        return "Saturation";
    }

    // editor dialog methods
    @Override
	public final Class getEditorClass()
    {
        return SaturationOption.class;
    }

    @Override
	public final JPanel getInputPanel()
    {
        return new JPanel();
    }

    @Override
	protected final OptionSettings createValue()
    {
        // No parsing happens here, so unlike the range editors this never returns null, and Set is
        // never refused.
        return new SaturationOption();
    }
}
