/*
 * Lets Enter on the results list show the chosen result in the preview.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JList;

final class ResultsKeyListener implements KeyListener
{

    private JList list;
    private SearchWidget owner;

    ResultsKeyListener(SearchWidget owner, JList list) {
        this.owner = owner;
        this.list = list;
    }

    public final void keyPressed(KeyEvent keyevent)
    {
    }

    public final void keyReleased(KeyEvent keyevent)
    {
        final int index;
        // getSelectedIndex returns -1 when nothing is selected, so Enter then does nothing.
        // Otherwise the row index becomes the result set index, and the preview starts at that
        // set's first molecule.
        if (keyevent.getKeyCode() == KeyEvent.VK_ENTER && (index = list.getSelectedIndex()) != -1)
        {
            owner.selection.setLocation(index, 0);
            owner.fitPreview();
            owner.previewCanvas.repaint();
        }
    }

    public final void keyTyped(KeyEvent keyevent)
    {

    }
}
