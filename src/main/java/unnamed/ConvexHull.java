package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.TreeSet;

import javax.vecmath.Point2f;

/**
 * Convexhull functionality
 */
public class ConvexHull
{
	/**
     * Determines whether a list of points is collinear, i.e. whether every
     * point after the second lies on the line through the first two points.
     *
     * @param points The points to assess collinearity for
     * @return true if the list is collinear, false otherwise.
     */
    private static boolean isCollinear( List points)
    {
        //Fewer than two points are trivially collinear
        if( points.size() < 2)
            return true;

        //Check every further point against the line through the first two points
        Point2f pointA = (Point2f)points.get(0);
        Point2f pointB = (Point2f)points.get(1);
        for( int i = 2; i < points.size(); i++)
        {
            // Any point off the line through the first two makes the list non-collinear; with
            // sorted input those are the pivot and the next point by angle.
            switch( orientation(pointA, pointB, (Point2f)points.get(i) ) )
            {
                case Orientation.COLLINEAR:
                    break;
                default:
                    return false;
            }
        }

        return true;
    }

	/**
	 * Generates a convex hull for a given arraylist of Point2f elements
	 *
	 * @param points A list
	 * @return A convex hull for the given arraylist
	 */
	public static ArrayList convexHull( List points)
	{
		//Initialize a stack to hold our points
		Stack stack;
		
		//Create a copy and sort it, based on the angle created with the
		//lowest point in the list, as this will facilitate ease of
		//parsing
		 PolarAngleComparator comparator;
		 TreeSet copy;
		 ArrayList sorted;
		 
		 //Find the lowest point in the list, and use it as the pivot for the polarAngleComparator
		 comparator = new PolarAngleComparator( lowestPoint(points) );
		 
		 //Add the points to a TreeSet, which will sort its contents for it
		 copy = new TreeSet( comparator);
		 // The comparator returns 0 only for equal points, so duplicates collapse here; three
		 // copies of one point then fail the size check.
		 copy.addAll( points);
		 
		 //Now pipe the treeset back into an arraylist
		 sorted = new ArrayList( copy);

		 //Just check to make sure that we have at least three points in our list,
		 //then check to make sure that those points are not collinear.
		 if( sorted.size() < 3)
			 throw new IllegalArgumentException( "can only create a convex hull of 3 or more unique points");
		 if( isCollinear( sorted) )
			 throw new IllegalArgumentException( "cannot create a convex hull from collinear points");
		 
		 //Push the first two points as the first two on the stack
		 stack = new Stack();
		 // The pivot sorts first: its own atan2 is 0, and its distance of 0 wins any tie with
		 // points level to its right.
		 stack.push( sorted.get(0) );
		 stack.push( sorted.get(1) );
		 
		 //Now let's go for wrapping
		 for( int i = 2; i < sorted.size(); i++)
		 {
			 //Get the next point, then pop this one off the stack
			 Point2f p1, p2, p3;
			 p3 = (Point2f)sorted.get(i);
			 p2 = (Point2f)stack.pop();
			 
			 //Access the top point
			 p1 = (Point2f)stack.peek();

			 //See what kind of turn we are making
			 int turnDirection = orientation( p1, p2, p3);
			 switch( turnDirection)
			 {
			 
			 	//p1, p2, and p3 are on the same line
				case Orientation.COLLINEAR:
					// p2 is dropped, leaving p1 and p3 as consecutive points on the stack.
					stack.push( p3);
					//p2 will be discarded
					break;

				//p1, p2, and p3 satisfy a counter-clockwise turn
				case Orientation.COUNTER_CLOCKWISE:
					stack.push(p2); //Readd points p2, since it would have been removed from above
					stack.push( p3);
					//p1, p2, p3 are all on the convex hull
					break;

				// p2 stays popped; i-- re-tests p3 against the new top, repeating until the turn
				// is no longer clockwise.
				case Orientation.CLOCKWISE:
					//This is a clockwise turn, implying p2 is not on the hull
					//We need to reitterate for this point, so backtrack i by one
					i--;
					
					break;

				default:
					break;

			 } //end switch
			 
			 
		 }

		//Add the first node again to connect the two ends of the list
		stack.push( sorted.get(0) );

		// Stack order runs bottom to top, so the list starts and ends with the pivot: the square
		// (0,0),(1,0),(1,1),(0,1) gives [(0,0),(1,0),(1,1),(0,1),(0,0)].
		return new ArrayList( stack);
	}

	/**
	 * Determines the point in a set of points with the smallest y value and the smallest x value
	 *
	 * @param points The points to parse
	 * @return The point in the set with the lowest y- and lowest x-value
	 */
	private static Point2f lowestPoint( List points)
	{
		 Point2f lowest, temp;
		 // An empty list throws IndexOutOfBoundsException here, before convexHull's size check.
		 lowest = (Point2f)points.get(0);
		 for( int i = 1; i < points.size(); i++)
		 {
			 temp = (Point2f)points.get(i);
			 if( temp.y < lowest.y || (temp.y == lowest.y && temp.x < lowest.x) )
				 lowest = temp;
		 }
		 return lowest;
	}
	
	/**
	 * Determines whether or not a turn exists between p2 and p3 with the baseline at p1.
	 * In other words, this method determines the orientation of the line between the points
	 * p1-p2 and p3-p2, using the sign of the cross product of p1-p2 and p1-p3.
	 *
	 * @param p1 The Point2f with the baseline
	 * @param p2 An intermediary Point2f
	 * @param p3 The end point of the turn
	 * @return Orientation.COUNTER_CLOCKWISE for a positive cross product,
	 *         Orientation.CLOCKWISE for a negative one, Orientation.COLLINEAR for a flat turn
	 */
	private static int orientation( Point2f p1, Point2f p2, Point2f p3)
	{
		// Cross product of p1->p2 and p1->p3 with y pointing up: (0,0),(1,0),(0,1) gives 1*1 - 0*0
		// = 1, counter-clockwise. Collinear needs an exact float 0.
		float result = (p2.x - p1.x) * (p3.y - p1.y) - (p2.y - p1.y) * (p3.x - p1.x);
		if(result > 0)
			return Orientation.COUNTER_CLOCKWISE;
		else if( result < 0)
			return Orientation.CLOCKWISE;
		else
			return Orientation.COLLINEAR;
	}
	
	/**
	 * Returns the atoms from firstAtom to lastAtom, or null if either is null or no bond path
	 * exists; the same atom twice gives a one-element list.
	 */
	public static ArrayList findPath( Atom3 firstAtom, Atom3 lastAtom)
	{
		if( firstAtom == null || lastAtom == null)
			return null;

		LinkedQueue queue = new LinkedQueue();
		ArrayList path = new ArrayList( 1);
		ArrayList connectingPath, nextPath;
		Atom3 last, proposedNext;

		path.add( firstAtom);
		if( firstAtom == lastAtom)
			return path;

		queue.offer( path);

		//Breadth-first search over the bonds
		while( ! queue.isEmpty() )
		{
			//grab the next path block
			connectingPath = (ArrayList)queue.remove();
			last = (Atom3)connectingPath.get( connectingPath.size() - 1);

			//parse this atom's connecting bonds to expand the path
            for( Object o : last.getBonds())
            {
                Bond2 b = (Bond2)o;
                proposedNext = b.getOtherAtom( last);
                // Atoms already on this path are skipped, so cycles in the bond graph cannot
                // repeat within one path.
                if (!connectingPath.contains(proposedNext))
                {


                    nextPath = new ArrayList(connectingPath.size() + 1);
                    nextPath.addAll(connectingPath);
                    nextPath.add(proposedNext);

                    //Finished!
                    if (proposedNext == lastAtom)
                        return nextPath;

                    // A path is returned the moment it reaches lastAtom; with the queue served in
                    // offer order, this is a path with the fewest bonds.
                    queue.offer(nextPath);
                }
            }

		}
		return null;
	}
    

}
