package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The content of a floating toolbar's window: its dock handle on top of the toolbar, in a thin
 * frame since the window has no decorations.
 */
final class ContentPane extends JPanel {

    ContentPane() {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.GRAY));
    }
}
