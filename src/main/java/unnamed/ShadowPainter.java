package unnamed;

/**
 * A drawing surface that can give the strokes drawn while shadow mode is on a drop shadow. Orbital
 * switches the mode on around its lobes' outlines when it draws through a GraphicsWrapper onto
 * such a surface.
 */
public interface ShadowPainter {
	void setShadowMode(boolean on);
}
