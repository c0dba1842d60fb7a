/*
 * Graphics2D drawing surface that turns shapes into path records on an EmfWriter instead of
 * pixels. The constructor adds a pen object and a colour object to the writer's object table and
 * selects both; setColor swaps the colour object whenever the colour changes, and dispose deletes
 * whichever handles are current. fill and clip both go through writePath, which brackets move,
 * line, bezier and close records between begin-path and end-path records, then append a fill or
 * clip-mode record. Clip state is kept in two places: on Linux as an untransformed Area on the
 * writer, otherwise as a transformed Area in the inherited state.
 */
package unnamed;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public final class EmfGraphics2D extends AbstractGraphics2D
{
	/**
	 * Shared with the base class; every record this class produces goes through it.
	 */
	private final EmfWriter writer;
	/**
	 * Handle of the pen object added in the constructor; it stays selected until dispose deletes
	 * it.
	 */
	private final int arbitraryPenStyle;
	/**
	 * Handle of the colour object currently selected; each colour change replaces it.
	 */
	private int color;
	/**
	 * Last colour applied by setColor; it is null until the first call, so that first call always
	 * writes a new colour object, even for black.
	 */
	private Color currentColor;
	
	public EmfGraphics2D(final EmfWriter a_writer)
	{
		super(a_writer);
		this.writer = a_writer;
		// On a fresh writer nextFreeHandle gives this pen handle 1 and the colour below handle 2,
		// the two ids startDocument deletes.
		final PenRecord arbitraryPen = new PenRecord(0, new IntPoint(1, 1), new CmykColor(0, 0, 0));
		this.arbitraryPenStyle = this.writer.getObjectTable().addPenObject(arbitraryPen);
		final ColorRecord arbitraryColor = new ColorRecord(0, new CmykColor(0, 0, 0), 0);
		this.color = this.writer.getObjectTable().addColorObject(arbitraryColor);
		this.writer.getObjectSelector().selectObject(this.arbitraryPenStyle);
		this.writer.getObjectSelector().selectObject(this.color);
	}

	@Override
	public final void clearRect(
		final int x, 
		final int y, 
		final int a_width, 
		final int a_height)
	{
		// not used
	}

	@Override
	public final void clip(final Shape a_shape)
	{
		// On Linux the new shape is intersected into the writer's untransformed clip shape; when
		// the writer has no clip yet, the shape becomes the whole clip.
		if (Environment.isLinux)
		{
			final Shape clip;
			if ((clip = this.writer.getClipShape()) == null) this.writer.setClipShape(new Area(a_shape));
			else {
				final Area area = new Area(clip);
				area.intersect(new Area(a_shape));
				this.writer.setClipShape(area);
			}
		}
		
		// The shape is written as a path, and mode 1 combines that path with the existing clip.
		this.writePath(a_shape);
		this.writer.getClipWriter().writeClipMode(1); // intersect
		
		// Elsewhere the inherited state keeps the shape mapped through the current transform,
		// intersected with getClip when one exists, or stored on its own when there is none.
		if (!Environment.isLinux)
		{
			final Shape clip;
			if ((clip = this.getClip()) == null)
				super.state.setClip(new Area(a_shape).createTransformedArea(this.getTransform()));
			else {
				final Area area = new Area(clip);
				area.intersect(new Area(a_shape).createTransformedArea(this.getTransform()));
				super.state.setClip(area);
			}			
		}
	}

	@Override
	public final void clipRect(
		final int a_x, 
		final int a_y, 
		final int a_width, 
		final int a_height)
	{
		final Rectangle2D.Float rectangle =
			new Rectangle2D.Float(a_x, a_y, a_width, a_height);

		// The record takes the rectangle mapped through the current transform, because paths are
		// written in device space. The state copy below is mapped the same way.
		this.writer.getClipWriter().writeClipRect(
			new IntRect(this.getTransform().createTransformedShape(rectangle).getBounds2D()));
		
		final Shape clip;
		// Same intersection rule as clip: with no current clip, the mapped rectangle becomes the
		// clip.
		if ((clip = this.getClip()) == null)
			super.state.setClip(new Area(rectangle).createTransformedArea(this.getTransform()));
		else {
			final Area area = new Area(clip);
			area.intersect(new Area(rectangle).createTransformedArea(this.getTransform()));
			super.state.setClip(area);
		}			
	}

	@Override
	public final void drawImage(
		final BufferedImage arg0, 
		final BufferedImageOp arg1, 
		final int arg2, 
		final int arg3)
	{
		// not used
	}

	/**
	 * Emits one path for the shape: a begin-path record, one record per segment, then an end-path
	 * record. Each point is mapped through the state's transform as it is written, so the records
	 * hold device coordinates.
	 */
	private void writePath(final Shape a_shape)
	{		
		final Shape shape;
		// On Linux the shape is first cut down to the current clip. The clip is mapped back
		// through the inverse transform so that both areas are in the shape's own coordinates.
		if (Environment.isLinux)
		{
			// consider clip
			final Area area = new Area(a_shape);
			final Shape clip;
			if ((clip = this.getClip()) != null)
				try {
					final Area clipArea = new Area(clip).createTransformedArea(this.getTransform()
						.createInverse());
					// When the bounding boxes do not meet, the intersection is skipped and the
					// shape is emptied.
					if (clipArea.getBounds().intersects(area.getBounds()))
					{
						area.intersect(clipArea);
					}
					else area.reset();
				} catch (NoninvertibleTransformException e) {
					// A non-invertible transform leaves the area unclipped; the stack trace is
					// printed and writing carries on.
					e.printStackTrace();
				}			
			shape = area;		
		} else shape = a_shape;
		
		final PathIterator pathIterator = shape.getPathIterator(null);

		this.writer.getPathWriter().beginPath();

		// Current pen position in device space; the quadratic case needs it as the start of the
		// curve.
		Point2D point = new Point2D.Double(0, 0);
		// Start of the last move, so that a close can return the pen there.
		Point2D startPoint = new Point2D.Double(0, 0);

		// True once a segment has been written since the last move or close; a new move then
		// closes the open figure first.
		boolean figureOpen = false;
		// Six slots cover the largest segment, a cubic with two control points and an end point.
		final double[] bPoints = new double[6];
		for (; !pathIterator.isDone(); pathIterator.next()) 
		{
			switch (pathIterator.currentSegment(bPoints)) 
			{
				case PathIterator.SEG_LINETO: 
				{					
					point = super.state.transform(bPoints[0], bPoints[1]);
					this.writer.getPolygonWriter().writeLineTo(new IntPoint(point));
					figureOpen = true;
					break;
				}
				
				case PathIterator.SEG_QUADTO: 
				{
					// quadratic segment converted to a cubic bezier
					final Point2D controlPointA = super.state.transform(bPoints[0], bPoints[1]);					
					final Point2D controlPointB = super.state.transform(bPoints[2], bPoints[3]);
					// Each cubic control point lies two thirds of the way from one end toward the
					// quadratic control point; bPoints[2..3] is the end point. Example: start
					// (0,0), control (3,3) and end (6,0) give (2,2) and (4,2).
					final Point2D controlPointA2 = new Point2D.Double(
						point.getX() + 2 * (controlPointA.getX() - point.getX()) / 3, 
						point.getY() + 2 * (controlPointA.getY() - point.getY()) / 3);
					final Point2D pointB = controlPointB;					
					final Point2D controlPointB2 = new Point2D.Double(
						pointB.getX() + 2 * (controlPointA.getX() - pointB.getX()) / 3, 
						pointB.getY() + 2 * (controlPointA.getY() - pointB.getY()) / 3);						
					point = pointB;				
					final IntPoint[] points = new IntPoint[3];
					points[0] = new IntPoint(controlPointA2);
					points[1] = new IntPoint(controlPointB2);
					points[2] = new IntPoint(pointB);
					// The bounds written with the bezier cover the two control points and the end
					// point, but not the start point.
					final Rectangle2D rect2D = AbstractEmfWriter.getBounds(
						new Point2D[] {controlPointA2, controlPointB2, pointB});
					this.writer.getPolygonWriter().writeBezierTo(new IntRect(rect2D), points);
					figureOpen = true;
					break;
				}
				
				case PathIterator.SEG_CUBICTO:
				{
					final Point2D controlPointA = super.state.transform(bPoints[0], bPoints[1]);					
					final Point2D controlPointB = super.state.transform(bPoints[2], bPoints[3]);
					final Point2D endPoint = super.state.transform(bPoints[4], bPoints[5]);
					final IntPoint[] points = new IntPoint[3];
					points[0] = new IntPoint(controlPointA);
					points[1] = new IntPoint(controlPointB);
					points[2] = new IntPoint(endPoint);
					final Rectangle2D rect2D = AbstractEmfWriter.getBounds(
						new Point2D[] {controlPointA, controlPointB, endPoint});
					this.writer.getPolygonWriter().writeBezierTo(new IntRect(rect2D), points);	
					point = endPoint;
					figureOpen = true;				
					break;
				}
				
				case PathIterator.SEG_MOVETO: 
				{
					// A figure left open by the previous subpath is closed before the new move.
					if (figureOpen) this.writer.getPathWriter().closeFigure();
					startPoint = super.state.transform(bPoints[0], bPoints[1]);
					point = startPoint;
					this.writer.getMoveWriter().writeMoveTo(new IntPoint(point));
					figureOpen = false;
					break;
				}
				
				case PathIterator.SEG_CLOSE: 
				{
					this.writer.getPathWriter().closeFigure();
					point = startPoint;
					figureOpen = false;
					break;
				}
				
				default:
					// Any segment type other than the five PathIterator constants throws an
					// unchecked exception before endPath is written.
					throw new RuntimeException("unexpected constant in path iterator");
			}
		}

		this.writer.getPathWriter().endPath();
	}

	@Override
	public final void fill(final Shape a_shape)
	{
		// The fill record follows the path it fills.
		this.writePath(a_shape);
		this.writer.getPolygonWriter().writeFillRect(new IntRect(new Rectangle2D.Double(0, 0, 0, 0)));
	}

	@Override
	public final void setClip(final Shape a_shape)
	{
		// The copy-mode record with no region data resets the clip before any new shape is
		// applied.
		this.writer.getClipWriter().writeSetClip(5, null); // RGN_COPY
		
		// On Linux the state clip is cleared and any new shape is reapplied through clip, which
		// also writes it as a path. Otherwise only the state changes: the shape is stored mapped
		// through the transform, and a null shape leaves no clip.
		if (Environment.isLinux)
		{
			super.state.setClip((Shape) null);			
			if (a_shape != null) this.clip(a_shape);
		}
		else super.state.setClip(a_shape == null ? null : new Area(a_shape).createTransformedArea(this.getTransform()));
	}

	@Override
	public final void setColor(final Color a_color)
	{
		// A null colour is treated as white, and a colour equal to the current one writes nothing.
		final Color color = a_color == null ? Color.WHITE : a_color;
		if (this.currentColor == null || !color.equals(this.currentColor)) 
		{
			this.currentColor = color;
			// The old colour object is deleted before the new one is added and selected, so each
			// colour change writes three records.
			this.writer.getObjectSelector().deleteObject(this.color);
			final ColorRecord arbitraryColor = new ColorRecord(0,
				new CmykColor(color), 0);
			final int currentColor = this.writer.getObjectTable().addColorObject(arbitraryColor);
			this.color = currentColor;
			this.writer.getObjectSelector().selectObject(currentColor);			
		}
	}

	@Override
	public final void dispose()
	{
		// Deletes the pen and the current colour object before the base class is disposed.
		this.writer.getObjectSelector().deleteObject(this.arbitraryPenStyle);
		this.writer.getObjectSelector().deleteObject(this.color);
		super.dispose();
	}
}
