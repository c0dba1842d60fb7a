/*
 * Starts drags from an EditorApp and follows their progress, acting as both gesture listener and
 * drag source listener. When a gesture is recognized, it wraps the editor in a
 * DrawingTransferable. If the platform supports drag images, it also renders the selected atoms,
 * bonds and objects into a preview capped at 300 pixels per side. During the drag it switches
 * between copy and no-drop cursors. When the drag ends it lifts the select tool's suppression and
 * refreshes the undo manager's selection.
 */
package unnamed;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.image.BaseMultiResolutionImage;
import java.awt.image.BufferedImage;

public final class DragSourceHandler implements DragGestureListener,
        DragSourceListener
{
    private final EditorApp owner;

    /**
     * Checked by dragGestureRecognized and changed only through setDragEnabled.
     */
    private boolean dragEnabled = true;

    public DragSourceHandler(EditorApp owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void dragDropEnd(DragSourceDropEvent dsde)
    {
        // When the active tool is a SelectTool4, the select tool is un-suppressed and the
        // selection refreshed, whether or not the drop succeeded.
        if (owner.getTools().getActiveTool() instanceof SelectTool4)
        {
            owner.getTools().getSelectTool().setSuppressed(false);
            owner.getUndoManager().refreshSelection();
        }
        if (!dsde.getDropSuccess())
        {
            return;
        }
    }

    @Override
    public final void dragEnter(DragSourceDragEvent dsde)
    {
        DragSourceContext ctx = dsde.getDragSourceContext();
        int dropAction = dsde.getDropAction();
        // Any drop action that includes the copy bit shows the copy-drop cursor; every other
        // action shows the no-drop cursor.
        if ((dropAction & DnDConstants.ACTION_COPY) != 0)
        {
            ctx.setCursor(DragSource.DefaultCopyDrop);
        } else
        {
            ctx.setCursor(DragSource.DefaultCopyNoDrop);
        }
    }

    @Override
    public final void dragExit(DragSourceEvent dse)
    {
    }

    @Override
    public final void dragOver(DragSourceDragEvent dsde)
    {
    }

    @Override
    public final void dropActionChanged(DragSourceDragEvent dsde)
    {
    }

    @Override
    public final void dragGestureRecognized(DragGestureEvent dge)
    {
        if (dragEnabled)
        {
            return;
        }
        try
        {
            Transferable transferable;
            transferable = new DrawingTransferable(owner);
            if (DragSource.isDragImageSupported())
            {
                BufferedImage bi = ImageFactory.renderPage(
                        owner.getUndoManager().getSelectedAtoms(), owner.getUndoManager().getSelectedBonds(),
                        owner.getUndoManager().getSelectedObjects(),
                        1.0, true);
                // shrink the drag image to at most 300 pixels per side
                final double scaleFactor = Math
                        .max(bi.getHeight() / 300.0,
                                bi.getWidth() / 300.0);
                // For example, a 600 x 150 render gives max(0.5, 2.0) = 2.0 and is scaled to 300 x
                // 75. A render already within 300 pixels has a factor of at most 1 and keeps its
                // size.
                if (scaleFactor > 1)
                {
                    bi = ImageFactory.toBufferedImage(bi.getScaledInstance(
                            (int) Math.round(bi.getWidth() / scaleFactor),
                            (int) Math.round(bi.getHeight() / scaleFactor),
                            Image.SCALE_SMOOTH));
                }
                Image dragImage = bi;
                // When the screen scale is not 1.0, a second render at scale 2.0 is shrunk by the
                // same factor and paired with the first in a multi-resolution image.
                if (Environment.screenScale != 1.0)
                {
                    BufferedImage bi2 = ImageFactory.renderPage(
                            owner.getUndoManager().getSelectedAtoms(), owner.getUndoManager().getSelectedBonds(),
                            owner.getUndoManager().getSelectedObjects(),
                            2.0, true);
                    if (scaleFactor > 1)
                    {
                        bi2 = ImageFactory.toBufferedImage(bi2.getScaledInstance(
                                (int) Math.round(bi2.getWidth() / scaleFactor),
                                (int) Math.round(bi2.getHeight() / scaleFactor),
                                Image.SCALE_SMOOTH));
                    }
                    dragImage = new BaseMultiResolutionImage(bi,
                            bi2);
                }
                // The offset is half the 1x image size, computed with integer division. For a 300
                // x 75 image it is (150, 37) on Windows and (-150, -37) elsewhere.
                Point imageOffset = new Point();
                if (Environment.isWindows)
                {
                    imageOffset = new Point(bi.getWidth() / 2,
                            bi.getHeight() / 2);
                } else
                {
                    imageOffset = new Point(-bi.getWidth() / 2,
                            -bi.getHeight() / 2);
                }
                // Both branches start with the no-drop copy cursor and register this object as the
                // listener, so dragEnter and dragDropEnd receive this drag's events.
                dge.startDrag(DragSource.DefaultCopyNoDrop,
                        dragImage, imageOffset, transferable, this);
            } else
            {
                dge.startDrag(DragSource.DefaultCopyNoDrop, transferable,
                        this);
            }
        } catch (InvalidDnDOperationException idoe)
        {
            // An invalid drag operation is only printed, and no drag starts.
            System.err.println(idoe);
        }
    }

    public final void setDragEnabled(boolean dragEnabled)
    {
        this.dragEnabled = dragEnabled;
    }
}
