package unnamed;

import java.awt.Color;
import java.awt.Shape;

/**
 * An outline drawn over the periodic table's board, such as around a block of elements; shown
 * while visible.
 */
final class HighlightMark {
	final Shape shape;
	final Color color;
	boolean visible;

	HighlightMark(Shape shape, Color color) {
		this.shape = shape;
		this.color = color;
	}
}
