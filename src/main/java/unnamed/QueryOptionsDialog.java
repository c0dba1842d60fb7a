package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;

/**
 * Shared query dialog that draws its own border, because it is undecorated.
 */
final class QueryOptionsDialog extends JDialog
{

    /**
     * The editor passed at creation, whose button width sizes the gap in the bottom edge.
     */
    private QueryAttributeEditor editor;

    QueryOptionsDialog(QueryAttributeEditor editor, Frame frame, String title)
    {
        // let AWT handle the construction of the dialog
        super(frame, title);
        this.editor = editor;
    }

    // override the paint method to allow for drawing of the borders
    @Override
	public final void paint(Graphics graphics)
    {
        // standard painting
        super.paint(graphics);

        // cast for stroke support
        Graphics2D g = (Graphics2D) graphics;

        // draw a thin gray line
        if (Environment.isMac == true)
            return;
        // Mac skips this border; QueryDialogPanel draws a bar instead.
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        // draw the border, leaving a gap below the button
        g.drawLine(0, 0, this.getWidth() - 1, 0);
        g.drawLine(0, 0, 0, this.getHeight() - 1);
        g.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1);
        // The bottom edge leaves a gap one button wide, centred. With a dialog of 300 and a button
        // of 20, the lines stop at 140 and resume at 151.
        g.drawLine(0, this.getHeight() - 1, this.getWidth() / 2 - this.editor.self.getWidth() / 2, this.getHeight() - 1);
        g.drawLine(this.getWidth() / 2 + this.editor.self.getWidth() / 2 + 1, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
    }
}
