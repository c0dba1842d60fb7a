/*
 * Captures an AbstractEmfWriter's drawing state so it can be put back later. The constructor makes
 * new objects for the font, hints, transform and clip, and keeps the stroke and colours by
 * reference. restore writes all seven values back into the same owner.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

final class GraphicsStateSnapshot {

	private final Font font;
	private final Stroke stroke;
	private final RenderingHints renderingHints;
	private final AffineTransform transform;
	private final Shape clip;
	private final Color foreground;
	private final Color background;
	private final AbstractEmfWriter owner;

	public GraphicsStateSnapshot(AbstractEmfWriter emfWriter) {
		owner = emfWriter;
		// Rebuilt from family, style and integer size only, so other attributes of the owner's
		// font are not carried over.
		font = new Font(emfWriter.font.getFamily(), emfWriter.font.getStyle(), emfWriter.font.getSize());
		stroke = emfWriter.stroke;
		renderingHints = (RenderingHints) emfWriter.renderingHints.clone();
		transform = (AffineTransform) emfWriter.transform.clone();
		// A null clip stays null, and any other clip is copied into a new Area.
		clip = emfWriter.clip == null ? null : new Area(emfWriter.clip);
		foreground = emfWriter.foreground;
		background = emfWriter.background;
	}

	/**
	 * The owner gets the snapshot's own objects, not fresh copies of them.
	 */
	public final void restore() {
		owner.font = font;
		owner.stroke = stroke;
		owner.renderingHints = renderingHints;
		owner.transform = transform;
		owner.clip = clip;
		owner.foreground = foreground;
		owner.background = background;
	}

}
