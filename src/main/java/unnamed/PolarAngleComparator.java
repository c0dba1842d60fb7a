package unnamed;

import java.util.Comparator;

import javax.vecmath.Point2f;

/**
 * Orders points by atan2 angle around the pivot, nearer first on equal angles; only equal points
 * compare as 0, so a TreeSet drops exact duplicates only.
 */
final class PolarAngleComparator implements Comparator
{
    //The point from which the polar angles are measured
    private Point2f pivot;

    PolarAngleComparator( Point2f pivot)
    {
        this.pivot = pivot;
    }

	@Override
	public final int compare( Object o1, Object o2)
	{
		Point2f p1 = (Point2f)o1;
		Point2f p2 = (Point2f)o2;

		//Equality test
		if(  p1 == p2 || p1.equals(p2) )
			return 0;

		//Get the angles using atan2
		double angle1 = Math.atan2( (p1.y - this.pivot.y), (p1.x - this.pivot.x) );
		double angle2 = Math.atan2( (p2.y - this.pivot.y), (p2.x - this.pivot.x) );
		if( angle1 < angle2)
			return -1;
		else if( angle1 > angle2)
			return 1;

		//If the two points are distinct, but they find the same slope to the
		//root node, then we are dealing with collinear points. We can simply
		//return the nearer point
		//We can determine this by utilizing simple euclidean distance
		if( Math.sqrt( (this.pivot.x - p1.x) * (this.pivot.x - p1.x) +
					   (this.pivot.y - p1.y) * (this.pivot.y - p1.y)
		) < Math.sqrt(
						(this.pivot.x - p2.x) * (this.pivot.x - p2.x)
						+ (this.pivot.y - p2.y) * (this.pivot.y - p2.y) )
		  )
		  return -1;
		else
		  return 1;
		
	} //end compare
}
