/*
 * Toggle button, given a ButtonGroup, that selects one of four text alignments by an integer kind:
 * 0 left, 1 center, 2 right, 3 justified. The same kind picks the tooltip wording and the five
 * lines the icon draws, and it is handed to TextAttributeHandler.setAlignment when the button is
 * pressed.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

public final class TextAlignButton extends ToolbarToggleButton
{
    // member variables
    private final int alignment;

    // construction
    public TextAlignButton(EditorApp context, ButtonGroup parent, int kind)
    {
        super(context, parent);

        // initialize
        this.alignment = kind;

        // load the icon
        this.loadIcon();
    }

    // button methods
    @Override
	protected final String getToolTip()
    {
        // make the string
        StringBuilder text = new StringBuilder("Align ");
        // A kind outside 0 to 3 matches no case, so the tooltip stays "Align " with nothing after
        // it.
        switch (this.alignment)
        {
            case 0:
                text.append("Left");
                break;
            case 1:
                text.append("Center");
                break;
            case 2:
                text.append("Right");
                break;
            case 3:
                text.append("Justified");
                break;
        }

        // return the string
        return text.toString();
    }

    // icon methods
    @Override
	protected final String getIconPath()
    {
        return null;
    }

    /**
     * Lines sit at y 4, 7, 10, 13 and 16, within x 2 to 18. Their lengths and anchored side show
     * the alignment; for example, in the right case every line ends at x 18.
     */
    @Override
	protected final void paintIcon(Graphics2D graphics)
    {
        // set the icon stroke
        graphics.setStroke(new BasicStroke(1.3F));

        // draw the icon
        switch (this.alignment)
        {
            case 0: // left
                graphics.drawLine(2, 4, 18, 4);
                graphics.drawLine(2, 7, 13, 7);
                graphics.drawLine(2, 10, 18, 10);
                graphics.drawLine(2, 13, 10, 13);
                graphics.drawLine(2, 16, 16, 16);
                break;
            case 1: // center
                graphics.drawLine(2, 4, 18, 4);
                graphics.drawLine(4, 7, 16, 7);
                graphics.drawLine(2, 10, 18, 10);
                graphics.drawLine(6, 13, 14, 13);
                graphics.drawLine(3, 16, 17, 16);
                break;
            case 2: // right
                graphics.drawLine(2, 4, 18, 4);
                graphics.drawLine(7, 7, 18, 7);
                graphics.drawLine(2, 10, 18, 10);
                graphics.drawLine(10, 13, 18, 13);
                graphics.drawLine(4, 16, 18, 16);
                break;
            case 3: // justified
                graphics.drawLine(2, 4, 18, 4);
                graphics.drawLine(2, 7, 18, 7);
                graphics.drawLine(2, 10, 18, 10);
                graphics.drawLine(2, 13, 18, 13);
                graphics.drawLine(2, 16, 18, 16);
                break;
        }
    }

    // physical button methods
    @Override
	public final void onAction()
    {
        // The kind is passed unchanged, so the handler gets the same 0 to 3 value that chose the
        // tooltip and icon.
        TextAttributeHandler.setAlignment(this.actionMediator, this.alignment);
    }

    @Override
	public final KeyStroke getDefaultKeyStroke()
    {
        return null;
    }
}
