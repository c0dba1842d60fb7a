package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The program's scroll pane: a JScrollPane that scrolls its view by a readable step.
 */
public class ScrollPane extends JScrollPane {

    public ScrollPane(Component view) {
        super(view);
        getVerticalScrollBar().setUnitIncrement(16);
        getHorizontalScrollBar().setUnitIncrement(16);
    }
}
