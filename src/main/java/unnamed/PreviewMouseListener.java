/*
 * Turns presses and releases on the preview canvas into arrow clicks that step through the
 * molecules of the selected result set. A press sets the shared pressed flag so the panel draws a
 * pressed arrow, and a release or leaving the canvas clears it. A release only moves the selection
 * when the cursor is still inside the canvas and over an arrow.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

final class PreviewMouseListener implements MouseListener
{
    private SearchWidget owner;




    PreviewMouseListener(SearchWidget owner)
    {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
        owner.pressed = false;
        owner.previewCanvas.repaint();
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
        owner.pressed = true;
        owner.previewCanvas.repaint();
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
        owner.pressed = false;
        final Point cursor;
        if ((cursor = owner.previewCanvas.getMousePosition()) != null)
        {
            // These triangles must match the ones PreviewPanel paints: the tip is 10 px from the
            // edge at mid-height, and the base is 20 px further in and 50 px tall.
            final GeneralPath left;
            (left = new GeneralPath()).moveTo(10.0F, owner.previewCanvas.getHeight() / 2.0F);
            left.lineTo(30.0F, owner.previewCanvas.getHeight() / 2.0F - 25.0F);
            left.lineTo(30.0F, owner.previewCanvas.getHeight() / 2.0F + 25.0F);
            left.closePath();
            final GeneralPath right;
            (right = new GeneralPath()).moveTo(owner.previewCanvas.getWidth() - 10, owner.previewCanvas.getHeight() / 2.0F);
            right.lineTo(owner.previewCanvas.getWidth() - 10 - 20, owner.previewCanvas.getHeight() / 2.0F - 25.0F);
            right.lineTo(owner.previewCanvas.getWidth() - 10 - 20, owner.previewCanvas.getHeight() / 2.0F + 25.0F);
            right.closePath();
            // Left is tested first and the two tests are exclusive. y never drops below 0 or
            // passes the last index of set selection.x; with 3 molecules it stays in 0..2.
            if (owner.selection.y > 0 && left.contains(cursor))
                owner.selection.y--;
            else
                if (owner.selection.y < ((ArrayList)owner.resultSets.get(owner.selection.x)).size() - 1 && right.contains(cursor))
                    owner.selection.y++;
            // Refit so the scale for the newly selected molecule is ready before the repaint
            // below.
            owner.fitPreview();
        }
        owner.previewCanvas.repaint();
    }
}
