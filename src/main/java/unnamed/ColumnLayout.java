package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components out row by row in a fixed number of columns, each at its preferred size, from
 * the top left. A column is as wide as its widest component and a row as high as its highest.
 */
public final class ColumnLayout implements LayoutManager {

	private final int gap;
	private final int columns;

	public ColumnLayout(final int gap, final int columns) {
		this.gap = gap;
		this.columns = columns;
	}

	/** Column widths, then row heights, of the visible components. */
	private int[][] measure(final Container parent) {
		final int count = parent.getComponentCount();
		final int[] widths = new int[columns];
		final int[] heights = new int[(count + columns - 1) / columns];
		for (int i = 0; i < count; i++) {
			final Dimension d = parent.getComponent(i).getPreferredSize();
			widths[i % columns] = Math.max(widths[i % columns], d.width);
			heights[i / columns] = Math.max(heights[i / columns], d.height);
		}
		return new int[][] { widths, heights };
	}

	@Override
	public final Dimension preferredLayoutSize(final Container parent) {
		final int[][] sizes = measure(parent);
		final Insets insets = parent.getInsets();
		int width = insets.left + insets.right, height = insets.top + insets.bottom;
		for (final int w : sizes[0]) {
			width += w + gap;
		}
		for (final int h : sizes[1]) {
			height += h + gap;
		}
		return new Dimension(width - gap, height - (sizes[1].length > 0 ? gap : 0));
	}

	@Override
	public final Dimension minimumLayoutSize(final Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public final void layoutContainer(final Container parent) {
		final int[][] sizes = measure(parent);
		final Insets insets = parent.getInsets();
		int y = insets.top;
		for (int row = 0; row < sizes[1].length; row++) {
			int x = insets.left;
			for (int col = 0; col < columns && row * columns + col < parent.getComponentCount(); col++) {
				final Component c = parent.getComponent(row * columns + col);
				final Dimension d = c.getPreferredSize();
				c.setBounds(x, y, d.width, d.height);
				x += sizes[0][col] + gap;
			}
			y += sizes[1][row] + gap;
		}
	}

	@Override
	public final void addLayoutComponent(final String name, final Component comp) {}

	@Override
	public final void removeLayoutComponent(final Component comp) {}
}
