/*
 * Makes a move of one drawn object's start and end points undoable. The original points are copied
 * at construction, and captureMoved copies the points after the move. apply and restore each set
 * one pair back, then refresh the bounds of an EditableShape.
 */
package unnamed;

import javax.vecmath.Point2f;

public final class FitToPageAction extends Perspective
{
    public FitToPageAction(EditorApp source, DrawableObject element)
    {
        super(source);

        this.element = element;
        // Copies, not references, so later edits to the object's points leave the snapshot
        // unchanged.
        originalStart = element == null ? null : new Point2f(element.getStartPoint());
        originalEnd = element == null ? null : new Point2f(element.getEndPoint());
    }
    
    public final void captureMoved()
    {
        if (element != null)
        {
            movedStart = new Point2f(element.getStartPoint());
            movedEnd = new Point2f(element.getEndPoint());
        }
    }
    
    @Override
    public final void apply()
    {
        // Does nothing until captureMoved has run, because the moved points stay null before that.
        if (element != null && movedStart != null && movedEnd != null)
        {
            element.setStartPoint(movedStart);
            element.setEndPoint(movedEnd);
            
            if (element instanceof EditableShape)
            {
                EditableShape eo = (EditableShape)element;
                // Bounds are recomputed after both points change, so they match the new corners.
                eo.updateBounds();
            }
        }
    }
        
    @Override
    public final String describe()
    {
        return "Fit " + element.getLabel().toLowerCase() + " to page";
    }
    
    @Override
    public final void restore()
    {
        if (element != null)
        {
            element.setStartPoint(originalStart);
            element.setEndPoint(originalEnd);
            
            if (element instanceof EditableShape)
            {
                EditableShape eo = (EditableShape)element;
                eo.updateBounds();
            }
        }
    }
    
    private final Point2f originalStart;
    private final Point2f originalEnd;
    private final DrawableObject element;
    private Point2f movedStart;
    private Point2f movedEnd;
}
