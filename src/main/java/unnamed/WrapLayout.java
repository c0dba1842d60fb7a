/*
 * Extends FlowLayout so that a container reports the size it needs once its components wrap onto
 * several rows. computeLayoutSize walks the visible components and starts a new row whenever the
 * next one would pass the available width; addRow folds each finished row into a running total.
 * preferredLayoutSize uses the children's preferred sizes and minimumLayoutSize their minimum
 * sizes, while placement itself stays with FlowLayout.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class WrapLayout extends FlowLayout
{
        
        @Override
        public final Dimension preferredLayoutSize(Container cntnr)
        {
                return this.computeLayoutSize(cntnr, true);
        }
        
        @Override
        public final Dimension minimumLayoutSize(Container cntnr)
        {
                Dimension dim = this.computeLayoutSize(cntnr, false);
                dim.width -= this.getHgap() + 1;
                
                return dim;
        }
        
        /* Private methods */
        
        private Dimension computeLayoutSize(Container cntnr, boolean preferred)
        {
                // Holding the AWT tree lock keeps the component list and sizes steady during the
                // walk.
                synchronized (cntnr.getTreeLock())
                {
                        int targetWidth;
                        
                        // A width of 0 means the container has not been sized yet, so MAX_VALUE
                        // lets every component share one row.
                        if ((targetWidth = cntnr.getSize().width) == 0)
                                targetWidth = Integer.MAX_VALUE;
                        
                        int hgap = this.getHgap();
                        int vgap = this.getVgap();
                        Insets insets = cntnr.getInsets();
                        // hgap << 1 is twice hgap, one gap at each edge. Insets of 5 and 5 with
                        // hgap 5 give 20, so a 300-pixel container leaves maxWidth 280.
                        int horizontalInsetsAndGap = insets.left + insets.right + (hgap << 1);
                        int maxWidth = targetWidth - horizontalInsetsAndGap;
                        
                        Dimension dim2 = new Dimension(0, 0);
                        int rowWidth = 0;
                        int rowHeight = 0;
                        int nmembers = cntnr.getComponentCount();
                        
                        for (int i = 0; i < nmembers; i++)
                        {
                                Component mbr;
                                
                                if ((mbr = cntnr.getComponent(i)).isVisible())
                                {
                                        Dimension dim3 = preferred ? mbr.getPreferredSize() : mbr.getMinimumSize();
                                        
                                        // When the very first visible component is too wide, the
                                        // empty row closed here adds nothing because the height is
                                        // still 0.
                                        if (rowWidth + dim3.width > maxWidth)
                                        {
                                                this.addRow(dim2, rowWidth, rowHeight);
                                                rowWidth = rowHeight = 0;
                                        }
                                        
                                        // hgap goes only between components, not before the first
                                        // one in a row.
                                        if (rowWidth != 0)
                                                rowWidth += hgap;
                                        
                                        rowWidth += dim3.width;
                                        rowHeight = Math.max(rowHeight, dim3.height);
                                }
                        }
                        
                        // Closes the last open row, which is empty if no component is visible.
                        this.addRow(dim2, rowWidth, rowHeight);
                        dim2.width += horizontalInsetsAndGap;
                        // Adds vgap above and below the rows.
                        dim2.height += insets.top + insets.bottom + (vgap << 1);
                        Container cntr;
                        
                        if ((cntr = SwingUtilities.getAncestorOfClass(JScrollPane.class, cntnr)) != null)
                        {
                                // Inside a JScrollPane the width is cut by hgap + 1, as
                                // minimumLayoutSize also does.
                                dim2.width -= hgap + 1;
                        }
 
                        return dim2;
                }
        }
        
        private void addRow(Dimension dim, int rowWidth, int rowHeight)
        {
                // Width tracks the widest row, and vgap is added only between rows, so heights 20
                // and 30 with vgap 5 give 55.
                dim.width = Math.max(dim.width, rowWidth);
                
                if (dim.height > 0)
                        dim.height += this.getVgap();
                
                dim.height += rowHeight;
        }
}
