/*
 * Draws one sequence as a block in a sequence view. A 15-pixel gradient header shows the title on
 * the left, the length in the middle and the type on the right, and the header turns red while the
 * block is the view's selected one. Subclasses draw the rest through paintOverlay, which runs
 * after the header, and they supply the anchor point, position test and state reset. Mouse release
 * selects the block, and a popup trigger also opens the document tabs' context menu.
 * showTransformed and showOriginal switch a complement copy that changes only the type label here.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class SequenceBlockPanel extends JPanel
		implements MouseListener, MouseMotionListener {
	
	/**
	 * Entries 0 and 1 are the grey gradient for unselected blocks; entries 2 and 3 are the red
	 * gradient for the selected block.
	 */
	private static final Color[] colors = new Color[] {
		new Color(150, 150, 150), new Color(200, 200, 200),
		new Color(150, 0, 0), new Color(230, 0, 0)
	};
		
	private boolean hovered;
	protected final MainController controller;
	protected final Sequence sequence;
	protected Sequence derivedSequence;
	protected final SequenceViewPanel selectionHandler;
	
	public SequenceBlockPanel(MainController controller,
			SequenceViewPanel selectionHandler, Sequence sequence, int height) {
		this.derivedSequence = null;
		this.controller = controller;
		this.sequence = sequence;
		this.selectionHandler = selectionHandler;
		// The height is fixed by the caller, while the one-pixel width leaves the real width to
		// the parent's layout.
		setMinimumSize(new Dimension(1, height));
		setPreferredSize(new Dimension(1, height));
		setBackground(Color.WHITE);
		setOpaque(true);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		final Graphics2D g = (Graphics2D) graphics;
		GraphicsUtil.setQualityHints(g);
		final SequenceViewPanel view = this.selectionHandler;
		// Selection is read from the owning view on every paint, so the view repaints all blocks
		// when selection changes.
		if ((view.getSelectedView() != null) && (view.getSelectedView().equals(this))) {
			g.setPaint(new GradientPaint(0, 0, colors[2], 0, 15, colors[3], true));
		} else {
			g.setPaint(new GradientPaint(0, 0, colors[0], 0, 15, colors[1], true));
		}
		g.fillRect(0, 0, getWidth(), 15);
		g.setFont(Preferences.font12);
		g.setColor(Color.WHITE);
		final String position = Integer.toString(sequence.getMonomers().size());
		final Dimension d = TextMeasure.TextMetrics.measure(g, position, null);
		g.drawString(position, getWidth() / 2 - d.width / 2, 12);
		Dimension d1 = TextMeasure.TextMetrics.measure(g, sequence.getTitle(), null);
		String title;
		// The title gets the space left of the centred length, less 5 pixels. Each pass cuts 5
		// characters off the original title by the current length, which already includes "...".
		// Example: a 20-character title becomes 18, then 16 characters, until it fits or is
		// shorter than 5.
		if(d1.width >= getWidth() / 2 - d.width / 2 - 5) {
			title = sequence.getTitle();
			while(d1.width >= getWidth() / 2 - d.width / 2 - 5 && title.length() >= 5) {
				title = sequence.getTitle().substring(0, title.length() - 5) + "...";
				d1 = TextMeasure.TextMetrics.measure(g, title, null);
			}
		} else {
			title = sequence.getTitle();
		}
		g.drawString(title, 5, 12);
		// The "d" prefix appears only for DNA or RNA while a complement copy is shown.
		if (derivedSequence == null || (sequence.getType() != SequenceType.DNA && sequence.getType() != SequenceType.RNA)) {
			title = sequence.getType().getName();
		} else {
			title = "d" + sequence.getType().getName();
		}
		final Dimension d2 = TextMeasure.TextMetrics.measure(g, title, null);
		g.drawString(title, getWidth() - d2.width - 5, 12);
		paintOverlay(g);
	}

	public abstract Point getAnchorPoint();
	
	protected abstract void paintOverlay(Graphics2D graphics);
	
	public abstract void resetState();
	
	public abstract boolean acceptsPosition(int x);
	
	public void mouseDragged(MouseEvent e) {}

	public void mouseMoved(MouseEvent e) {}

	public void mouseClicked(MouseEvent e) {
		e.consume();
	}

	public void mouseEntered(MouseEvent e) {
		hovered = true;
		selectionHandler.repaint();
	}

	/**
	 * Leaving the block drops the hover flag and lets the subclass clear its own state before the
	 * view repaints.
	 */
	public void mouseExited(MouseEvent e) {
		hovered = false;
		resetState();
		selectionHandler.repaint();
	}

	/**
	 * The menu point is converted to the grandparent's coordinates before it is shown, and the
	 * block is then selected.
	 */
	public void mousePressed(MouseEvent e) {
		if (SwingUtil.isPopupTrigger(e)) {
			final DocumentTabs menu = (DocumentTabs) controller.getUiContext().getView();
			menu.showContextMenu(this, SwingUtilities.convertMouseEvent(this, e, getParent().getParent()).getPoint());
			selectionHandler.select(this);
		}
	}

	public void mouseReleased(MouseEvent e) {
		selectionHandler.select(this);
	}

	public final Sequence getSequence() {
		return sequence;
	}

	/**
	 * The complement is computed fresh on every call from the current sequence.
	 */
	public final void showTransformed() {
		derivedSequence = new ComplementOperation(sequence).complement();
		revalidate();
		repaint();
	}
	
	public final void showOriginal() {
		derivedSequence = null;
		revalidate();
		repaint();
	}

}
