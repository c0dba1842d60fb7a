/*
 * Runnable that repaints the selection graphics kept in a SelectionPainter's state: the bounding
 * rectangle, the rubber-band rectangle between the start and end points, and the drag outline. It
 * does nothing while the main frame lacks focus or the undo manager is busy. Each part is
 * repainted only when its state is present, and for the outline only when it has points.
 */
package unnamed;

final class SelectionRepaintTask implements Runnable
{
    private SelectionPainter owner;

    // construction
    SelectionRepaintTask(SelectionPainter painter)
    {
        this.owner = painter;
    }

    // implementation of Runnable.run()
    @Override
	public final void run()
    {
        // only repaint while the frame is focused and the editor is not busy
        if (this.owner.state.app.getWindows().getFrame().isFocused() == false || this.owner.state.app.getUndoManager().isBusy() == true)
            return;

        // repaint the bounding rectangle
        if (this.owner.state.bounds != null)
        {
            // The bounds are doubles, narrowed to float for repaintBounds.
            float x = (float) this.owner.state.bounds.getMinX();
            float y = (float) this.owner.state.bounds.getMinY();
            float x2 = (float) this.owner.state.bounds.getMaxX();
            float y2 = (float) this.owner.state.bounds.getMaxY();
            float width = (float) this.owner.state.bounds.getWidth();
            float height = (float) this.owner.state.bounds.getHeight();

            // repaint
            this.owner.repaintBounds(x, y, x2, y2, width, height);
        }

        // repaint the selection rectangle
        if (this.owner.state.startPoint != null && this.owner.state.endPoint != null)
        {
            // A drag can run in any direction, so min and max normalise the corners; for example,
            // start (50, 10) and end (20, 40) give x 20, y 10, x2 50, y2 40, width 30 and height
            // 30.
            float x = Math.min(this.owner.state.startPoint.x, this.owner.state.endPoint.x);
            float y = Math.min(this.owner.state.startPoint.y, this.owner.state.endPoint.y);
            float x2 = Math.max(this.owner.state.startPoint.x, this.owner.state.endPoint.x);
            float y2 = Math.max(this.owner.state.startPoint.y, this.owner.state.endPoint.y);
            float width = x2 - x;
            float height = y2 - y;

            // repaint
            this.owner.repaintBounds(x, y, x2, y2, width, height);
        }

        // repaint the drag outline
        if (this.owner.state.outline != null && this.owner.state.outline.npoints > 0)
        {
            // repaint
            this.owner.state.app.getWindows().getCanvas().repaint(this.owner.state.outline.getBounds());
        }
    }
}
