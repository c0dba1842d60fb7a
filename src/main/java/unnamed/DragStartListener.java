package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Repaints the component when a press or drag starts and ends, so that on macOS its selection
 * highlight follows the mouse.
 */
final class DragStartListener extends MouseAdapter {
    private final Component component;

    DragStartListener(Component component) {
        this.component = component;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        component.repaint();
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        component.repaint();
    }
}
