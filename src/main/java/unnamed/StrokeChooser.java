/*
 * A combo box of stroke previews whose items are Integer indexes into parallel strokes, labels and
 * icons arrays filled by configure; StrokeCellRenderer draws each index from the icons and labels.
 * Type 0 lists the StrokeType styles and types 1 to 3 list fixed widths. The bond constructor
 * makes StrokeChooserListener set that bond's stroke, the owner-only one marks the chooser global,
 * and the typed one leaves both unset.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;

public final class StrokeChooser extends JComboBox
{
	private Stroke[] strokes;
	String[] labels;
	ImageIcon[] icons;
	private int previewWidth;
	final EditorApp owner;
	DrawableBond settings;

	boolean global;
	
	public StrokeChooser(DrawableBond rs, EditorApp owner)
	{
		settings = rs;
		this.owner = owner;
		this.configure(0);
	}
	
	public StrokeChooser(EditorApp owner)
	{
		global = true;
		this.owner = owner;
		this.configure(0);
	}

	public StrokeChooser(int type, EditorApp owner)
	{
		this.owner = owner;
		this.configure(type);
	}
	
	private void configure(int type)
	{
		ImageIcon icon;
		BufferedImage image;
		Graphics2D g2;
		Stroke stroke;
		String toolTipTextKey = null;
		int defaultStrokeIndex = 0;
		ImageIcon[] localIcons;

		switch (type)
		{
		case 0:
			strokes = new Stroke[StrokeType.getStyles().length];
			labels = new String[StrokeType.getStyles().length];
			for (int i = 0; i < StrokeType.getStyles().length; i++)
			{
				StrokeType bs = StrokeType.getStyles()[i];
				strokes[i] = bs.getStroke();
				labels[i] = bs.toString();
				// A bond's stroke is matched by its StrokeType name, so the bond's current style
				// becomes the initial selection; with no bond, or no match, index 0 stays
				// selected.
				if (settings != null && settings.getStroke().equals(bs.toString()))
					defaultStrokeIndex = i;
			}
			toolTipTextKey = "Style";
			previewWidth = 50;
			break;
		case 1:
			strokes = new Stroke[] { new BasicStroke(0.1f), new BasicStroke(0.5f), new BasicStroke(0.6f), new BasicStroke(1.0f), new BasicStroke(1.2f), new BasicStroke(2.0f), new BasicStroke(3.0f), new BasicStroke(4.0f), new BasicStroke(5.0f), new BasicStroke(7.0f), new BasicStroke(10.0f) };
			labels = new String[] { "0.1", "0.5", "0.6", "1.0", "1.2", "2.0", "3.0", "4.0", "5.0", "7.0", "10.0" };
			defaultStrokeIndex = 3;
			toolTipTextKey = "Width";
			previewWidth = 25;
			break;
		case 2:
			strokes = new Stroke[] { new BasicStroke(0.1f), new BasicStroke(0.2f), new BasicStroke(0.3f), new BasicStroke(0.4f), new BasicStroke(0.5f), new BasicStroke(0.6f), new BasicStroke(0.7f), new BasicStroke(0.8f), new BasicStroke(0.9f), new BasicStroke(1.0f) };
			labels = new String[] { "0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0" };
			defaultStrokeIndex = 4;
			toolTipTextKey = "Texture";
			previewWidth = 15;
			break;
		case 3:
			strokes = new Stroke[] { new BasicStroke(0.1f), new BasicStroke(0.5f), new BasicStroke(1.0f), new BasicStroke(1.2f), new BasicStroke(2.0f), new BasicStroke(3.0f), new BasicStroke(4.0f), new BasicStroke(5.0f), new BasicStroke(7.0f), new BasicStroke(10.0f) };
			labels = new String[] { "0.1", "0.5", "1.0", "1.2", "2.0", "3.0", "4.0", "5.0", "7.0", "10.0" };
			// Default index 3 is 1.2 here, not 1.0, because this list has no 0.6 entry.
			defaultStrokeIndex = 3;
			toolTipTextKey = "Hash";
			previewWidth = 25;
			break;
		default:
			break;
		}

		// The items are only indexes; labels.length sets their count, and the renderer turns each
		// index into a picture.
		for (int i = 0; i < this.labels.length; i++)
			addItem(Integer.valueOf(i));

		setToolTipText(toolTipTextKey);

		// create icons
		icons = new ImageIcon[strokes.length];
		setRenderer(new StrokeCellRenderer(this));
		if (type == 2)
		{
			for (int i = 0; i < strokes.length; i++)
			{
				localIcons = icons;

				int pw = previewWidth, ph = 15;
				// On scaled screens the bitmap is enlarged while g2.scale keeps drawing in
				// unscaled coordinates; with a scale of 2 the 15-by-15 texture preview becomes a
				// 30-by-30 image.
				if (Environment.screenScale != 1)
				{
					pw = (int)Math.round(pw * Environment.screenScale);
					ph = (int)Math.round(ph * Environment.screenScale);
				}

				image = ImageUtil.createArgbImage(pw, ph);
				g2 = (Graphics2D)image.getGraphics();
				GraphicsUtil.setQualityHints(g2);
				if (Environment.screenScale != 1)
					g2.scale(Environment.screenScale, Environment.screenScale);
				g2.setColor(Color.BLACK);
				// The dot's diameter is the item index, not its stroke: index 4 gives a 4-unit dot
				// at (5, 5), since 15 / 2 - 4 / 2 = 5, and index 0 draws nothing.
				g2.fillOval(previewWidth / 2 - i / 2, 7 - i / 2, i, i);
				g2.dispose();
				icon = new ScaledIcon(image);
				localIcons[i] = icon;
			}
		}
		else
		{
			for (int i = 0; i < this.strokes.length; i++)
			{
				localIcons = icons;

				stroke = strokes[i];
				int pw = previewWidth, ph = 15;
				if (Environment.screenScale != 1.0)
				{
					pw = (int)Math.round(pw * Environment.screenScale);
					ph = (int)Math.round(ph * Environment.screenScale);
				}
				image = ImageUtil.createArgbImage(pw, ph);
				g2 = (Graphics2D)image.getGraphics();
				GraphicsUtil.setQualityHints(g2);
				if (Environment.screenScale != 1)
					g2.scale(Environment.screenScale, Environment.screenScale);
				g2.setColor(Color.BLACK);
				g2.setStroke(stroke);

				// Slant strokes are drawn inset, from x 5 to previewWidth - 10, which is 40 for a
				// width of 50; other strokes run from -5 to previewWidth + 5, so their ends lie
				// outside the image.
				if (stroke instanceof SlantStroke)
					g2.drawLine(5, 7, previewWidth - 10, 7);
				else
					g2.drawLine(-5, 7, previewWidth + 5, 7);
				g2.dispose();
				icon = new ScaledIcon(image);
				localIcons[i] = icon;
			}
		}
		// The default is selected before the listener is added, so neither this selection nor the
		// earlier addItem calls reach StrokeChooserListener.
		setSelectedIndex(defaultStrokeIndex);

		addActionListener(new StrokeChooserListener(this, type));
	}

	public final String[] getLabels()
	{
		return labels;
	}
}
