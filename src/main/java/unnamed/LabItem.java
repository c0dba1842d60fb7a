package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * One glassware tile of the laboratory glassware picker. Pressing it makes it the active item;
 * releasing it selects it and makes its drawing the image that the clipart tool places.
 */
public final class LabItem extends JPanel {

	final String id;
	private final String imagePath;
	private final BufferedImage image;
	boolean selected;
	private EditorApp context;

	public LabItem(final String id, final String name, final ArrayList category) {
		this.id = id;
		imagePath = "materials/glasswares/" + id + ".svg";
		// Rendered at the screen scale and drawn back at 1/scale, as the clipart tiles are.
		final int size = (int) Math.round(80 * Environment.screenScale);
		image = LabGlasswareDialog.svgLoader.render(imagePath, size, size);
		setPreferredSize(new Dimension(80, 80));
		setToolTipText(name);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				LabGlasswareDialog.activeItem = LabItem.this;
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				LabItem.this.mouseReleased(e);
			}
		});
		LabGlasswareDialog.allItems.add(this);
		category.add(this);
	}

	@Override
	protected final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		final Graphics2D g2 = (Graphics2D) g;
		g2.setColor(selected ? Settings.colorHighlight.value.brighter() : Color.WHITE);
		g2.fillRect(0, 0, getWidth(), getHeight());
		final double scale = 1d / Environment.screenScale;
		g2.scale(scale, scale);
		g2.drawImage(image, 0, 0, this);
		g2.scale(Environment.screenScale, Environment.screenScale);
	}

	/**
	 * Ends the press. The event is not read, so the picker may pass null.
	 */
	final void mouseReleased(final MouseEvent e) {
		LabGlasswareDialog.activeItem = null;
		for (final LabItem item : (ArrayList<LabItem>) LabGlasswareDialog.allItems) {
			item.selected = false;
			item.repaint();
		}
		selected = true;
		repaint();
		context.getTools().getShapeTool().reset();
		context.getTools().getShapeTool().setShapeType(ShapeType.CLIPART);
		context.getTools().getClipartTool().setImagePath(imagePath);
		context.getTools().getClipartTool().setActive(true);
		context.getTools().setActiveTool(context.getTools().getClipartTool());
	}

	public final void setContext(final EditorApp context) {
		this.context = context;
	}
}
