package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** A click on a page thumbnail shows that page in the print preview and marks its thumbnail. */
final class ThumbnailClickListener extends MouseAdapter {
	private final PrintPreviewAction2 owner;
	private final int pageIndex;
	private final JPanel canvas;
	private final JPanel pageListPanel;

	ThumbnailClickListener(PrintPreviewAction2 owner, int pageIndex, JPanel canvas, JPanel pageListPanel) {
		this.owner = owner;
		this.pageIndex = pageIndex;
		this.canvas = canvas;
		this.pageListPanel = pageListPanel;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		this.owner.selectedIndex = this.pageIndex;
		this.canvas.repaint();
		this.pageListPanel.repaint();
	}
}
