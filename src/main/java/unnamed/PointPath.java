/*
 * Point list for one polygon that keeps its smallest x, so polygons sort left to right, and
 * reports its winding from a signed shoelace sum.
 */
package unnamed;

import java.awt.geom.Point2D;
import java.util.ArrayList;

final class PointPath extends ArrayList implements Comparable {
	
	private double minX = Double.POSITIVE_INFINITY;
	
	PointPath() {}
	
	public final synchronized boolean addPoint(Point2D point) {
		minX = Math.min(minX, point.getX());
		return super.add(point);
	}
	
	//Orders paths by their smallest x coordinate
	@Override
	public final int compareTo(Object o) {
		return Double.valueOf(minX).compareTo(Double.valueOf(((PointPath)o).minX));
	}
	
	//Clockwise or counterclockwise
	public final boolean isClockwise() {
		// The unit square (0,0),(1,0),(1,1),(0,1) sums to -2, so it counts as clockwise with y
		// growing down; empty and one-point paths sum to 0 and count as not clockwise.
		double area = 0;
		if (this.size() != 0) {
			Point2D first, current, next = first = (Point2D)this.get(0);
			for (int i = 1; i < this.size(); i++) {
				current = next;
				next = (Point2D)this.get(i);
				area += (next.getX() - current.getX()) * (next.getY() + current.getY());
			}
			area += (first.getX() - next.getX()) * (first.getY() + next.getY());
		}
		if (area < 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public final boolean add(Object obj) { return addPoint((Point2D)obj); }
	
}
