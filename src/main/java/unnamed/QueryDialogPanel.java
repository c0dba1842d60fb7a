/*
 * Content panel of the query dialog, which each editor's onAction builds anew. When
 * Environment.isMac is set, it also draws a thick line along its bottom, as wide as the owning
 * button.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class QueryDialogPanel extends JPanel
{
    private QueryAttributeEditor editor;

    QueryDialogPanel(QueryAttributeEditor editor)
    {
        super();
        this.editor = editor;
    }

    @Override
	protected final void paintComponent(Graphics graphics)
    {
        // standard painting
        super.paintComponent(graphics);

        // draw a line to connect to the button
        if (Environment.isMac == false)
            return;
        Graphics2D g = (Graphics2D) graphics;
        g.setStroke(new BasicStroke(4.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g.setColor(Preferences.colorMain.value);
        // Centred on the panel, as the dialog is centred above the button; for example, panel
        // width 300 and button width 20 give x from 140 to 161.
        g.drawLine(this.getWidth() / 2 - this.editor.self.getWidth() / 2, this.getHeight(), this.getWidth() / 2 + this.editor.self.getWidth() / 2 + 1, this.getHeight());
    }
}
