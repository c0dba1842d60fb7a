/*
 * Draws a toggle button whose face is a sample spot rather than an image. The constructor builds
 * one spot of the given shape and variant at a fixed size, and each repaint colours that spot with
 * the owner's current spot colour and paints it centred on the button. The icon, action and key
 * stroke hooks are left empty.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * A spot button of the TLC widget. Its icon is the spot it places: one of the six shapes of
 * TlcSpot, in the filled, empty or diffuse variant.
 */
public final class TlcSpotButton extends ToolbarToggleButton {

	private final TlcCanvasPanel owner;
	private final TlcSpot sample;

	public TlcSpotButton(final TlcCanvasPanel owner, final AppLifecycle app, final ButtonGroup group, final int shape, final int variant) {
		super(app, group);
		this.owner = owner;
		// The sample's plate is built from the points (0,0) and (30,30), which matches the 30 by
		// 30 area that paintComponent centres.
		final TlcPlate plate = new TlcPlate(new Point2f(0f, 0f), new Point2f(30f, 30f), 0f, 1f, 1);
		this.sample = new TlcSpot(shape, 0.5f, 1, plate);
		this.sample.variant = variant;
		this.sample.size = 5f;
	}

	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		// Painting on a copy keeps the translation and antialiasing off the caller's Graphics; the
		// copy is disposed after use.
		final Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// For example, a 40 by 36 button shifts the drawing by (5, 3).
		g2.translate((getWidth() - 30) / 2, (getHeight() - 30) / 2);
		// The colour is read on every repaint, so the button follows later changes to the owner's
		// spot colour.
		this.sample.color = this.owner.spotColor.value;
		this.sample.paint(g2);
		g2.dispose();
	}

	@Override
	protected final String getToolTip() {
		return getToolTipText();
	}

	@Override
	protected final String getIconPath() {
		// No icon file is used, because paintComponent draws the face.
		return null;
	}

	@Override
	protected final void paintIcon(final Graphics2D g) {
	}

	@Override
	public final void onAction() {
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
