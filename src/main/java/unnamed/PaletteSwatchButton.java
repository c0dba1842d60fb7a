/*
 * Square button for one ColorPanel2 palette slot: a color swatch, an empty slot, or the add or
 * detect button. refreshIcon draws the icon from the color and the mode flags. ColorPanel2
 * rewrites the color and tooltip when recent colors shift and then calls refreshIcon again.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

final class PaletteSwatchButton extends JButton implements MouseListener {
	private final HoverEffect hover = new HoverEffect(this);
	
	/**
	 * Null marks an empty slot, which draws no swatch and gets no hover effect.
	 */
	Color color;
	boolean addMode = false;
	boolean detectMode = false;
	
	private final int size = 16;

	private ColorPanel2 owner;
	
	// mode 0 adds a color, mode 1 detects a color
	public PaletteSwatchButton(ColorPanel2 owner, int mode) {
		super();
		
		this.owner = owner;
		
		// Mode values other than 0 and 1 set neither flag and leave a blank button.
		if (mode == 0) {
			addMode = true;
			setToolTipText("Add Color");
		} else if (mode == 1) {
			detectMode = true;
			setToolTipText("Detect Color");
		}
		
		refreshIcon();
		
		setBorder(null);
		addMouseListener(this);
	}
	
	public PaletteSwatchButton(ColorPanel2 owner, Color c, String toolTip) {
		super();
		
		this.owner = owner;
		this.color = c;
		
		setToolTipText(toolTip);
		refreshIcon();
		
		setBorder(null);
		addMouseListener(this);
	}
	
	protected final void refreshIcon() {
		int realSize = 16;
		float sizeRatio = 1.0f;
		// The image is built at screen resolution and the drawing scaled, so coordinates stay in
		// 16 units; a scale of 2 gives a 32-pixel image.
		if (Environment.screenScale != 1)  {
			sizeRatio = (float)Environment.screenScale;
			realSize = (int)(16*Environment.screenScale);
		}
		
		BufferedImage tex = ImageUtil.createArgbImage(realSize, realSize);
		Graphics2D g2 = (Graphics2D)tex.getGraphics();
		g2.scale(sizeRatio, sizeRatio);

		// draw fill and border for color buttons
		if (color != null) {
			if (color.getAlpha() < 255) {
				g2.setPaint(ColorPanel2.checkerPaint);
				g2.fillRect(1, 1, 14, 14);
			}
			g2.setColor(color);
			g2.fillRect(1, 1, 14, 14);
			g2.setColor(Color.black);
			g2.drawRect(0, 0, 15, 15);
		}

		if (addMode) {
			GraphicsUtil.setSimpleHints(g2);
			
			g2.setColor(Color.darkGray);
			g2.setStroke(new BasicStroke(2));
			// Add icon: a circle with a plus through (8,8).
			g2.drawOval(2, 2, 12, 12);
			g2.drawLine(8, 5, 8, 11);
			g2.drawLine(5, 8, 11, 8);
		}
		
		if (detectMode) {
			GraphicsUtil.setSimpleHints(g2);
			
			g2.setColor(Color.darkGray);
			g2.setStroke(new BasicStroke(2));
			// Detect icon: a circle with a diagonal handle reaching the corner.
			g2.drawOval(1, 1, 10, 10);
			g2.drawLine(11, 11, 16, 16);
		}
		
		g2.dispose();
		setIcon(new ScaledIcon(tex));
		setBorder(null);
	}
	
	protected final void paintComponent(Graphics gg) {
		super.paintComponent(gg);
		// The hover overlay is drawn only while active and only on an enabled, unselected button.
		if (hover.isActive() && !isSelected() && isEnabled()) {
			Graphics2D g2 = (Graphics2D)gg.create();
			hover.paint(g2);
			g2.dispose();
		}
	}

	public final void mouseClicked(MouseEvent arg0) {}

	public final void mouseEntered(MouseEvent e) {
		// ColorPanel2 also calls this while dragging over the palette; empty slots never shimmer.
		if (Preferences.buttonShimmerOnHover.value)
			if (addMode || detectMode || (color != null))
				hover.start();
	}

	public final void mouseExited(MouseEvent e) {}
	public final void mousePressed(MouseEvent e) {}
	public final void mouseReleased(MouseEvent e) {}
}
