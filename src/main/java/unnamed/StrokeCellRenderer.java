/*
 * Renders a StrokeChooser item, whose list value is an Integer index, as the preview icon and
 * label stored at that index in the chooser's icons and labels arrays.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class StrokeCellRenderer extends JLabel implements ListCellRenderer
{
	private StrokeChooser chooser;

	public StrokeCellRenderer(StrokeChooser sc)
	{
		super();
		this.chooser = sc;
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
	{
		int i = ((Integer)value).intValue();

		if (isSelected)
		{
			setBackground(list.getSelectionBackground());
			// Selected items get red text, except on Mac, where the list's own selection
			// foreground is kept.
			setForeground(Environment.isMac ? list.getSelectionForeground() : Color.RED);
		}
		else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		ImageIcon icon = this.chooser.icons[i];
		String text = this.chooser.labels[i];
		setIcon(icon);

		// Text and font are set only when an icon exists for the index.
		if (icon != null)
		{
			setText(text);
			setFont(list.getFont());
		}

		return this;
	}
}
