package gui.twod;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The close button painted on a document tab.
 */
public final class CloseMarker {

	/** The color with which the close icons are highlighted. */
	private static final Color highlightColor = new Color(200, 0, 0, 100); // bright
																			// red

	/** Whether or not the current icon is highlighted. */
	private boolean highlighted = false;

	/** The location of the X marking in the tabbed pane. */
	private int position = -1;

	/**
	 * Paints the tab close buttons onto the tabbed pane when it is refreshed.
	 * 
	 * @param graphics
	 * 			the graphics context in which to make the close marks.
	 */
	public final void paint(final Graphics graphics) {
		// position starts at -1, so painting before setPosition draws the marker at x = -2.
		paintAt(graphics, position);
	}

	/**
	 * Paints a tab close button at the specified graphical position.
	 * 
	 * @param graphics
	 *            the graphics context in which to make the close marks.
	 * @param location
	 *            the point on the graphics component at which the closebox is
	 *            painted.
	 */
	public final void paintAt(final Graphics graphics, final int location) {

		// The cast needs a Graphics2D context; any other Graphics throws ClassCastException.
		final Graphics2D canvas = (Graphics2D) graphics;

		canvas.setStroke(new BasicStroke(1f));

		if (highlighted) {
			// paint a colored oval behind the close to denote highlighting
			canvas.setColor(highlightColor);
			// The fill goes under the black outline drawn next. The oval spans location-1 to
			// location+9 across and y 5 to 15. For example, location 100 gives an oval from 99 to
			// 109 and X strokes from 102 to 106, centered inside it.
			canvas.fillOval(location - 1, 5, 10, 10);
		}

		// paint the actual X button
		canvas.setColor(Color.BLACK);
		canvas.drawOval(location - 1, 5, 10, 10);
		canvas.drawLine(location + 2, 8, location + 6, 12);
		canvas.drawLine(location + 6, 8, location + 2, 12);
	}

	/**
	 * Returns the current location of the close marker.
	 * 
	 * @return the location of the X marking in the tabbed pane.
	 */
	public final int getPosition() {
		return position;
	}

	/**
	 * Sets the location of the close marker.
	 * 
	 * @param pixel
	 *            the pixel point X location at which to print the close marker.
	 */
	public final void setPosition(final int pixel) {
		position = pixel;
	}

	/**
	 * Sets the highlighted status of the marker.
	 * 
	 * @param mark
	 *            the highlighted status of the X marking.
	 */
	public final void setHighlighted(final boolean mark) {
		highlighted = mark;
	}
}
