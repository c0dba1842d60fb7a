/*
 * Makes a resize of one drawn object undoable by keeping copies of its start and end points from
 * before and after the resize. apply and restore each set the object's own start and end points in
 * place to one of the pairs. For HTML and text areas they then refresh the bounds.
 */
package unnamed;

import javax.vecmath.Point2f;

public final class ResizeAction extends Perspective
{
    public ResizeAction(EditorApp source,
            Point2f originalStart, Point2f newStart, Point2f originalEnd, Point2f newEnd, DrawableObject element)
    {
        super(source);

        // Copies are made so later changes to the caller's points do not alter this action; a null
        // original leaves its copy at (0,0).
        this.originalStart = new Point2f();
        this.newStart = new Point2f();
        this.originalEnd = new Point2f();
        this.newEnd = new Point2f();
        this.element = element;

        if (originalStart != null)
        {
            this.originalStart.set(originalStart);
        }
        
        this.newStart.set(newStart);

        if (originalEnd != null)
        {
            this.originalEnd.set(originalEnd);
        }
        
        this.newEnd.set(newEnd);
    }
    
    @Override
    public final void apply()
    {
        if (element != null)
        {
            element.getStartPoint().set(newStart);
            element.getEndPoint().set(newEnd);
            
            // Only these two types get updateBounds, and the cast needs each of them to be an
            // EditableShape.
            if (
                element.getType() == ShapeType.HTML_AREA
                || element.getType() == ShapeType.TEXT_AREA
                )
            {
                EditableShape es = (EditableShape)element;
                es.updateBounds();
            }
        }
    }    
        
    @Override
    public final String describe()
    {
        // Needs a non-null element.
        return "Resized " + element.getDisplayName().toLowerCase();
    }
    
    @Override
    public final void restore()
    {
        if (element != null)
        {
            element.getStartPoint().set(originalStart);
            element.getEndPoint().set(originalEnd);
            
            if (
                element.getType() == ShapeType.HTML_AREA
                || element.getType() == ShapeType.TEXT_AREA
                )
            {
                EditableShape es = (EditableShape)element;
                es.updateBounds();
            }
        }
    }
      
    private final Point2f originalStart;
    private final Point2f newStart;
    private final Point2f originalEnd;
    private final Point2f newEnd;
    private final DrawableObject element;
}
