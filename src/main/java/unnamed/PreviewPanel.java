/*
 * Paints the selected result molecule centred and scaled in the preview canvas, with a 1-based
 * position counter and left and right arrows for stepping through the result set. It reads
 * selection, resultSets, previewScale and pressed from the owning SearchWidget. Those must be set
 * by fitPreview and the mouse and key listeners before a repaint. owner.previewCanvas is this same
 * panel, so the arrow geometry uses its own size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

final class PreviewPanel extends DraggablePanel
{
    
    private SearchWidget owner;


    PreviewPanel(SearchWidget owner, AbstractDialog dialog, boolean b1, boolean b2)
    {
        super(dialog, true, false);
        this.owner = owner;
    }

    public final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        final Graphics2D g2;
        g2 = (Graphics2D)g;
        // Nothing is drawn without a query or when selection.x has no result set. selection.y is
        // used unchecked, so callers must keep it within the set.
        if (!owner.queryMolecules.isEmpty() && owner.selection.x < owner.resultSets.size())
        {
            final DrawableMolecule molecule;
            molecule = (DrawableMolecule)((ArrayList)owner.resultSets.get(owner.selection.x)).get(owner.selection.y);
            // The origin moves to the panel centre, and both transforms are undone after drawing,
            // so the overlay below uses plain pixel coordinates.
            g2.translate(getWidth() / 2, getHeight() / 2);
            g2.scale(owner.previewScale, owner.previewScale);
            molecule.draw(g2);
            g2.scale(1 / owner.previewScale, 1 / owner.previewScale);
            g2.translate(-getWidth() / 2, -getHeight() / 2);
            // The counter and arrows are skipped while the inherited dragging flag is set.
            if (!dragging)
            {
                GraphicsUtil.setQualityHints(g2);
                g2.setColor(Color.BLACK);
                g2.setFont(Preferences.font12.deriveFont(Font.BOLD));
                // Shows y + 1 against the set size: the third of seven molecules reads "3 of 7",
                // drawn 15 px in from the bottom-left corner.
                g2.drawString((new StringBuilder()).append(Integer.toString(owner.selection.y + 1)).append(" of ").append(Integer.toString(((ArrayList)owner.resultSets.get(owner.selection.x)).size())).toString(), 15, getHeight() - 15);
                final Point cursor;
                cursor = getMousePosition();
                // Each arrow appears only when a step in that direction exists. It is drawn dark
                // gray only while the mouse is pressed with the cursor inside it.
                if (owner.selection.y > 0)
                {
                    final GeneralPath left;
                    (left = new GeneralPath()).moveTo(10.0F, owner.previewCanvas.getHeight() / 2.0F);
                    left.lineTo(30.0F, owner.previewCanvas.getHeight() / 2.0F - 25.0F);
                    left.lineTo(30.0F, owner.previewCanvas.getHeight() / 2.0F + 25.0F);
                    left.closePath();
                    if (owner.pressed && cursor != null && left.contains(cursor))
                        g2.setColor(Color.DARK_GRAY);
                    else
                        g2.setColor(Color.LIGHT_GRAY);
                    g2.fill(left);
                }
                if (owner.selection.y < ((ArrayList)owner.resultSets.get(owner.selection.x)).size() - 1)
                {
                    final GeneralPath right;
                    (right = new GeneralPath()).moveTo(owner.previewCanvas.getWidth() - 10, owner.previewCanvas.getHeight() / 2.0F);
                    right.lineTo(owner.previewCanvas.getWidth() - 10 - 20, owner.previewCanvas.getHeight() / 2.0F - 25.0F);
                    right.lineTo(owner.previewCanvas.getWidth() - 10 - 20, owner.previewCanvas.getHeight() / 2.0F + 25.0F);
                    right.closePath();
                    if (owner.pressed && cursor != null && right.contains(cursor))
                        g2.setColor(Color.DARK_GRAY);
                    else
                        g2.setColor(Color.LIGHT_GRAY);
                    g2.fill(right);
                }
            }
        }
    }




}
