/*
 * Holds a width and height as doubles that setSize overwrites in place; the constructor stores its
 * arguments through setSize too.
 */
package unnamed;

import java.awt.geom.Dimension2D;

/**
 * A mutable size implementation.
 */
public final class MutableSize extends Dimension2D {

	private double width;
	private double height;

	/**
	 * Double precision size instance.
	 */
	public MutableSize(double width, double height) {
		setSize(width, height);
	}

	public final double getHeight() {
		return height;
	}

	public final double getWidth() {
		return width;
	}

	public final void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

}
