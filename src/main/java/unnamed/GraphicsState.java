/*
 * Mutable origin, page size and pen width that MacPictGraphics keeps and replaces through
 * setState.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

public class GraphicsState {
	
	public Point2D origin = new Point2D.Double(0, 0);
	
	public Dimension2D size = new Dimension(1, 1);
	
	public int penWidth = 8;
}
