package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The periodic table's board: the grid of tiles, with the visible highlight marks drawn over
 * them, and the title flag below them when printed.
 */
final class BoardPanel extends JPanel {
	private final PeriodicTableFrame owner;
	final ArrayList primaryMarks = new ArrayList();
	final ArrayList secondaryMarks = new ArrayList();

	BoardPanel(PeriodicTableFrame owner, LayoutManager layout) {
		super(layout);
		this.owner = owner;
	}

	@Override
	protected void paintChildren(Graphics g) {
		super.paintChildren(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setStroke(new BasicStroke(owner.borderWidth * 2));
		for (ArrayList marks : new ArrayList[] { primaryMarks, secondaryMarks }) {
			for (HighlightMark mark : (ArrayList<HighlightMark>) marks) {
				if (mark.visible) {
					g2.setColor(mark.color);
					g2.draw(mark.shape);
				}
			}
		}
		g2.dispose();
	}

	@Override
	public void printAll(Graphics g) {
		super.printAll(g);
		PeriodicTableFrame.paintTitle((Graphics2D) g, this);
	}
}
