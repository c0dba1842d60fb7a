package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;

import javax.swing.JPanel;

/**
 * A widget's drawing area that structures can be dragged out of, as the widget's content, and
 * dropped onto, which hands them to the widget. There is no dragging without a screen.
 */
public class DraggablePanel extends JPanel {
    protected final AbstractDialog dialog;
    /** True while a drag out of this panel is under way; the panel paints no overlay then. */
    protected boolean dragging;

    public DraggablePanel(AbstractDialog dialog, boolean dragSource, boolean dropTarget) {
        this.dialog = dialog;
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        if (dragSource) {
            DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, event -> {
                Transferable content = dialog.getTransferable();
                if (content != null) {
                    dragging = true;
                    event.startDrag(DragSource.DefaultCopyDrop, content, new java.awt.dnd.DragSourceAdapter() {
                        @Override
                        public void dragDropEnd(java.awt.dnd.DragSourceDropEvent end) {
                            dragging = false;
                            repaint();
                        }
                    });
                }
            });
        }
        if (dropTarget) {
            new DropTarget(this, DnDConstants.ACTION_COPY, new DropHandler(this, dialog), true);
        }
    }
}
