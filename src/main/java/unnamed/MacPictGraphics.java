/*
 * Turns drawing calls into PICT records written with the inherited writeNumber; RtfPictWriter
 * writes the header, draws through the drawer from getDrawer, then writes the trailer.
 * setForeground and setBackground write colour records at once and keep the colours, and without a
 * foreground fillShape, fillPolygons and drawEllipseRect write nothing. Shapes are moved by
 * transform, clipped, flattened and written as one point-list record per subpath. Every coordinate
 * passes through emitPoint, which subtracts origin when asked and then scales.
 */
package unnamed;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Writes drawing operations as a Macintosh PICT picture.
 * Records are mostly opcode + length + payload; there is no real
 * transformation matrix, so points are moved and scaled before writing.
 */
public final class MacPictGraphics extends AbstractEmfWriter {

	/**
	 * getState returns this same object; setPageSize updates it and setState swaps in the given
	 * origin and size objects.
	 */
	private final GraphicsState state = new GraphicsState();
	private boolean pageOpen;
	
	/**
	 * Creates a new MacPictGraphics with the given BufferedOutputStream and bounds
	 * to write to.
	 * @param out The BufferedOutputStream to write the picture to.
	 * @param bounds The bounds of the picture.
	 */
	public MacPictGraphics(final BufferedOutputStream out, final Rectangle2D bounds) {
		super(out, bounds, 28.944444444444443);
	}
	
	@Override
	public final AbstractGraphics2D getDrawer() {
		// Created on the first call and reused, so every caller draws into one drawer.
		if (drawer == null) drawer=new MacPictDrawer(this);
		return drawer;
	}
	
	@Override
	public final void writeHeader() {
		writeNumber(0, 2, false);
		// The frame size is divided by scale here and multiplied back in emitPoint, so it goes out
		// as 0, 0, then the bounds height and width.
		emitRect(new Rectangle2D.Double(0, 0, bounds.getWidth()/scale, bounds.getHeight()/scale), false); //Picture frame
		writeNumber(0x0011, 2, false); //Version
		writeNumber(0x02ff, 2, false); //Version (cont.)
		writeNumber(0x0C00, 2, false); //Header
		writeNumber(-2, 2, false);
		writeNumber(0x0000, 2, false);
		writeNumber(0x0000, 2, false); //hRes
		writeNumber(0x0824, 2, false); //hRes (cont.)
		writeNumber(0x0000, 2, false); //vRes
		writeNumber(0x0824, 2, false); //vRes (cont.)
		// Unlike the frame, these are the bounds' own corners multiplied by scale, not shifted by
		// origin.
		emitRect(bounds, false); //Source rectangle
		writeNumber(0x00, 2, false);
		writeNumber(0x001e, 2, false);
		writeNumber(0x0001, 2, false);
		writeNumber(0x000a, 2, false);
		emitRect(bounds, false);
	}
	
	@Override
	public final void writeTrailer() {
		writeNumber(0xff, 2, false);
		pageOpen = true;
	}
	
	@Override
	public final Point2D transform(final Point2D point) {
		// Scales in place and returns the same object, with no translation.
		point.setLocation(point.getX()*scale, point.getY()*scale);
		return point;
	}
	
	/**
	 * Writes the top-left then the bottom-right corner, y before x. Example: a 30 by 40 rect at
	 * (10,20) with includeType false writes 20s, 10s, 60s, 40s for scale s.
	 */
	private void emitRect(final Rectangle2D rect, final boolean includeType) {
		emitPoint(new Point2D.Double(rect.getX(), rect.getY()), includeType);
		emitPoint(new Point2D.Double(rect.getX()+rect.getWidth(), rect.getY()+rect.getHeight()), includeType);
	}
	
	private void emitPoint(final Point2D point, final boolean includeType) {
		// Only includeType true subtracts the inherited origin; the point is changed in place here
		// and in transform, so callers pass fresh points.
		if (includeType)
			point.setLocation(point.getX()-origin.getX(), point.getY()-origin.getY());
		Point2D transformedPoint = transform(point);
		writeNumber(transformedPoint.getY(), 2, false);
		writeNumber(transformedPoint.getX(), 2, false);
	}
	
	//Current Context Manipulation
	
	/**
	 * Sets the clipping shape. It is given in user space and kept, like clipTo's, in device space.
	 * @param shape The shape to clip to.
	 */
	public final void setClip(Shape shape) {
		// Replaces any earlier clip rather than intersecting with it.
		clip = new Area(shape).createTransformedArea(getCurrentTransform());
	}
	
	/**
	 * Sets the clipping rectangle.
	 * @param rect The rectangle to clip to.
	 */
	public final void clipTo(final Rectangle2D rect) {
		if (clip == null) {
			clip = new Area(rect).createTransformedArea(getCurrentTransform());
		} else {
			// Intersects a copy, so the Area stored before is left unchanged.
			Area tmp = new Area(clip);
			tmp.intersect(new Area(new Area(rect).createTransformedArea(getCurrentTransform())));
			clip = tmp;
		}
	}
	
	public final GraphicsState getState() {
		return state;
	}
	
	public final void setState(final GraphicsState state) {
		// Writes size and pen records from the given state, then shares its origin and size
		// objects, so later changes the caller makes to them show here too; pen width goes out
		// unscaled.
		this.state.origin.setLocation(state.origin.getX(), state.origin.getY());
		writeNumber(0x0007, 2, false);
		writeNumber(state.size.getWidth() * scale, 2, false);
		writeNumber(state.size.getHeight() * scale, 2, false);
		writeNumber(0x0008, 2, false);
		writeNumber(state.penWidth, 2, false);
	
		this.state.origin = state.origin;
		this.state.size = state.size;
		this.state.penWidth = state.penWidth;
	}
	
	public final void setPageSize(final double width, final double height) {
		writeNumber(0x0007, 2, false);
		// While size is still a java.awt.Dimension, setSize rounds fractions up, but the numbers
		// written use the exact width times scale.
		state.size.setSize(width, height); //Set size
		writeNumber(width*scale, 2, false);
		writeNumber(height*scale, 2, false);
	}
	
	public final void writeBounds(Rectangle2D rect) {
		// Adds only the current transform's translation, ignoring scale and rotation, and passes
		// through float; nothing is written without a foreground.
		writeRectCommand(0x0030, new Rectangle2D.Float( 
				(float)rect.getMinX()+(float)transform.getTranslateX(),
				(float)rect.getMinY()+(float)transform.getTranslateY(),
				(float)rect.getWidth(),
				(float)rect.getHeight()));
	}
	
	public final void writeRectCommand(final int type, final Rectangle2D rect) {
		// A record is written only when the colour its type needs is set: 0x0030 and 0x0034 need a
		// foreground, 0x0032 a background; any other type writes nothing.
		if ((foreground != null && (type == 0x0030 || type == 0x0034)) || (background != null && type == 0x0032)) {
			writeNumber(type, 2, false);
			emitRect(rect, true);
		}
	}
	
	public final void drawEllipseRect(final Rectangle2D rect, final double arcWidth, final double arcHeight) {
		if (foreground != null) {
			writeNumber(0x000B, 2, false);
			// emitPoint writes y first, so arcWidth goes out before arcHeight. Both are scaled but
			// are not shifted by the origin.
			emitPoint(new Point2D.Double(arcHeight, arcWidth), false);
			writeNumber(0x0040, 2, false);
			emitRect(rect, true);
		}
	}
	
	public final void fillShape(final int type, final Shape shp) {
		if (foreground == null) return;
		
		// transform moves the shape to device space, where clip is already kept, so the clip is
		// intersected directly.
		Area area = new Area(shp).createTransformedArea(transform); //Create area
		if (clip != null) area.intersect(new Area(clip)); //Intersect old clip
		// With a flatness given the iterator yields only move, line and close segments, so the
		// quad and cubic branches are not reached here.
		PathIterator iterator = area.getPathIterator(null, flatness); //Get elements of area
		
		GeneralPath path = null;
		int vertices = 0;
		float[] vertex = new float[6];
		while (!iterator.isDone()) { //For each element
			switch (iterator.currentSegment(vertex)) { //Get segment
			case PathIterator.SEG_MOVETO:
				// Each move ends the subpath collected so far, which is written first as its own
				// record; the last subpath is written after the loop.
				if (path != null) {
					PathIterator subIter = path.getPathIterator(null); //Subiterator
					writeNumber(0x0074, 2, false);
					// Four per vertex plus ten: 4 counted vertices write (4<<2)+10 = 26.
					writeNumber((vertices<<2)+10, 2, false);
					emitRect(path.getBounds2D(), true);					
					float[] subVertex = new float[6]; //Create vertex array
					while (!subIter.isDone()) {
						switch (subIter.currentSegment(subVertex)) {
						case PathIterator.SEG_LINETO:
						case PathIterator.SEG_MOVETO:
							emitPoint(new Point2D.Double(subVertex[0], subVertex[1]), true);
							break;
						}
						subIter.next();
					}
				}
				path = new GeneralPath();
				path.moveTo(vertex[0], vertex[1]);
				vertices = 1;
				break;
			case PathIterator.SEG_LINETO:
			case PathIterator.SEG_CLOSE:
				path.lineTo(vertex[0], vertex[1]);
				vertices++;
				break;
			case PathIterator.SEG_QUADTO:
				for (int i = 0; i < 4; i += 2) {
					path.lineTo(vertex[i], vertex[i+1]);
					vertices++;
				}
				break;
			case PathIterator.SEG_CUBICTO:
				for (int i = 0; i < 6; i += 2) {
					path.lineTo(vertex[i], vertex[i+1]);
					vertices++;
				}
			}
			iterator.next();
		}
		if (path != null) {
			PathIterator subIter = path.getPathIterator(null); //Subiterator
			writeNumber(0x0074, 2, false);
			writeNumber((vertices<<2)+10, 2, false);
			emitRect(path.getBounds2D(), true);
			while (!subIter.isDone()) {
				switch (subIter.currentSegment(vertex)) {
				case PathIterator.SEG_LINETO:
				case PathIterator.SEG_MOVETO:
					emitPoint(new Point2D.Double(vertex[0], vertex[1]), true);
					break;
				}
				subIter.next();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public final void fillPolygons(final int type, final Shape shp) {
		if (foreground == null) return;
		
		Area area = new Area(shp).createTransformedArea(transform); //Create area
		PathIterator iterator = area.getPathIterator(null, flatness); //Get elements of area
		
		// Subpaths are kept as PointPaths so they can be sorted before anything is written.
		ArrayList polygons = new ArrayList();
		PointPath current = null;
		float[] vertex = new float[6];
		while (!iterator.isDone()) { //For each element
			switch (iterator.currentSegment(vertex)) { //Get segment
			case PathIterator.SEG_MOVETO:
				if (current != null) polygons.add(current);
				current = new PointPath();
				current.addPoint(new Point2D.Double(vertex[0], vertex[1]));
				break;
			case PathIterator.SEG_LINETO:
			case PathIterator.SEG_CLOSE:
				current.addPoint(new Point2D.Double(vertex[0], vertex[1]));
				break;
			case PathIterator.SEG_QUADTO:
				for (int i = 0; i < 4; i += 2) {
					current.addPoint(new Point2D.Double(vertex[i], vertex[i+1]));
				}
				break;
			case PathIterator.SEG_CUBICTO:
				for (int i = 0; i < 6; i += 2) {
					current.addPoint(new Point2D.Double(vertex[i], vertex[i+1]));
				}
			}
			iterator.next();
		}
		// Earlier subpaths were stored at the next move; the last is kept only if it has points.
		if (current != null && !current.isEmpty()) polygons.add(current);
		// Ascending smallest x, so polygons are written from left to right.
		Collections.sort(polygons);
		for (int i = 0; i < polygons.size(); i++) {
			PointPath polygon = (PointPath)polygons.get(i);
			// Clockwise polygons get the background colour, or white when none is set, and the
			// others the foreground; a colour record precedes each polygon.
			if (polygon.isClockwise() == true) {
				writeNumber(0x001a, 2, false);
				writeColor((background != null ? background : Color.WHITE));
			} else {
				writeNumber(0x001a, 2, false);
				writeColor(foreground);
			}
			int index = 0;
			GeneralPath subPath = null;
			// Rebuilds the points as a path to get their bounds and walk them as fillShape does.
			Iterator verts = polygon.iterator();
			while (verts.hasNext()) {
				Point2D pt = (Point2D)verts.next();
				if (index == 0) {
					subPath = new GeneralPath();
					subPath.moveTo((float)pt.getX(), (float)pt.getY());
					index = 1;
				} else {
					subPath.lineTo((float)pt.getX(), (float)pt.getY());
				}
			}
			writeNumber(0x0074, 2, false);
			writeNumber((polygon.size()<<2)+10, 2, false);
			emitRect(subPath.getBounds2D(), true);
			PathIterator subIter = subPath.getPathIterator(null); //Subiterator
			while (!subIter.isDone()) {
				switch (subIter.currentSegment(vertex)) {
				case PathIterator.SEG_LINETO:
				case PathIterator.SEG_MOVETO:
					emitPoint(new Point2D.Double(vertex[0], vertex[1]), true);
					break;
				}
				subIter.next();
			}
		}
	}
	
	public final void setForeground(Color foreground) {
		// Translucent colours are blended over the background, or white, since writeColor sends
		// only RGB; red at alpha 51 over white comes out near (255, 204, 204).
		if (foreground != null && foreground.getAlpha() < 255) {
			double f = foreground.getAlpha()/255d, b = 1 - f;
			Color bg = this.background;
			if (bg == null) bg = Color.WHITE;
			foreground = new Color(
					(int)((foreground.getRed()*f)+(bg.getRed()*b)),
					(int)((foreground.getGreen()*f)+(bg.getGreen()*b)),
					(int)((foreground.getBlue()*f)+(bg.getBlue()*b)));
		}
		this.foreground = foreground;
		// A null foreground is stored without writing a record, and afterwards the fill and
		// ellipse methods write nothing.
		if (foreground == null) return;
		writeNumber(0x001a, 2, false);
		writeColor(foreground);
	}
	
	public final void setBackground(final Color bg) {
		this.background = bg;
		// A null background writes nothing either; fillPolygons then uses white and 0x0032
		// rectangles are skipped.
		if (bg == null) return;
		writeNumber(0x001b, 2, false);
		writeColor(bg);
	}
	
	private void writeColor(final Color color) {
		float[] components = new float[3];
		// Each 0..1 channel scales to 0..65535, so opaque red writes 65535, 0, 0.
		color.getRGBColorComponents(components);
		writeNumber(components[0]*0xffff, 2, false); //Red
		writeNumber(components[1]*0xffff, 2, false); //Green
		writeNumber(components[2]*0xffff, 2, false); //Blue
	}
	
}
