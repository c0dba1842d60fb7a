/*
 * Stores copies of two points and, on apply and restore, writes one of them into the given control
 * point in place.
 */
package unnamed;

import javax.vecmath.Point2f;

public final class MoveControlPointAction extends Perspective
{
    public MoveControlPointAction(EditorApp source, Point2f point, Point2f in, Point2f out)
    {
        super(source);
        
        // Both copies start at (0,0); a null argument leaves its copy there.
        this.originalInHandle = new Point2f();
        this.originalOutHandle = new Point2f();
        this.controlPoint = point;
        
        if (in != null)
        {
            originalInHandle.set(in);
        }
        
        if (out != null)
        {
            originalOutHandle.set(out);
        }
    }
        
    @Override
    public final void apply()
    {
        if (controlPoint != null)
        {
            // Writes the copy taken of out, while restore writes the copy of in; a null
            // controlPoint makes both do nothing.
            controlPoint.set(originalOutHandle);
        }
    }
            
    @Override
    public final String describe()
    {
        return "Moved control point";
    }
    
    @Override
    public final void restore()
    {
        if (controlPoint != null)
        {
            controlPoint.set(originalInHandle);
        }
    }
    
    private final Point2f originalInHandle;
    private final Point2f originalOutHandle;
    private final Point2f controlPoint;
}
