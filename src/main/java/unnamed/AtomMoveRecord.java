/*
 * Holds one text label's 2D position twice: copied when the record is made and copied again by
 * captureMovedPosition, so an owning action can put the label at either one.
 */
package unnamed;

import javax.vecmath.Point2f;

final class AtomMoveRecord
{
    public AtomMoveRecord(ChangeCoordinatesAction owner, TextAttribute atom)
    {
        this.owner = owner;
        this.atom = atom;
        this.originalPosition = new Point2f(atom.getPosition2D());
    }

    public final void captureMovedPosition()
    {
        this.movedPosition = new Point2f(atom.getPosition2D());
    }
    
    private ChangeCoordinatesAction owner;
    final TextAttribute atom;
    final Point2f originalPosition;
    Point2f movedPosition;
}
