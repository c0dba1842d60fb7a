/*
 * Base panel that stacks one row per visible model sequence, leaving each row's component, the
 * toolbar refresh and any extra widgets to subclasses. rebuild recreates every row and selects the
 * first, select moves selection and focus between rows, and both end by refreshing the toolbar and
 * the main menu state. A press on the background either opens the context menu at that point in
 * the parent's coordinates or clears the selection.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.graphics.ShadowRenderer;

public abstract class SequenceViewPanel extends JPanel implements MouseListener {
	private static ShadowRenderer shadow;
	protected NonFloatingToolBar toolbar;
	protected MainController document;
	protected SequenceBlockPanel selectedView;
	/** The reading-frame options shown beside the view. */
	protected OptionsPanel optionsPanel;

	static {
		shadow = new ShadowRenderer();
		shadow.setSize(5);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// clears what a longer list (another tab's, or before a removal) painted below the rows
		super.paintComponent(g);
	}

	/**
	 * Drops every child and the old selection, then adds rows in model order; the inner do-while
	 * skips sequences that are not visible.
	 */
	public final void rebuild() {
		this.selectedView = null;
		this.removeAll();
		GridConstraints gc = new GridConstraints();
		gc.setPadding(10, 0);
		Iterator iterator = this.document.getModel().getSequences().iterator();

		while (true) {
			Sequence sequence;
			do {
				// After the last sequence, an empty label with weighty 1 becomes the final row and
				// takes up leftover height beside the rows' 0.1 weights.
				if (!iterator.hasNext()) {
					JLabel extraSpacing = new JLabel();
					GridConstraints last = gc.nextRow();
					last.weighty = 1.0F;
					this.add(extraSpacing, last);
					this.updateToolbar();
					((MainMenuBar) this.document.getUiContext().getProject()).updateMenuState();
					this.layoutExtras();
					return;
				}

				sequence = (Sequence) iterator.next();
			} while (!sequence.isVisible());

			// A sequence whose view cannot be created or added is skipped, and the loop goes on
			// with the next one.
			try {
				SequenceBlockPanel view = this.createView(sequence);
				// Only the first row built becomes the selection.
				if (this.selectedView == null) {
					this.selectedView = view;
				}

				GridConstraints row = gc.nextRow();
				// horizontal fill, anchored north
				row.fill = 2;
				row.anchor = 11;
				row.weighty = 0.1F;
				this.add((Component) view, row);
			} catch (Exception ignored) {
				;
			}
		}
	}

	protected abstract void layoutExtras();

	protected abstract SequenceBlockPanel createView(Sequence sequence);

	protected abstract void updateToolbar();

	public final OptionsPanel getOptionsButtonPanel() {
		return optionsPanel;
	}

	public final SequenceBlockPanel getSelectedView() {
		return this.selectedView;
	}

	/**
	 * Resets and repaints every other visible row, then gives the chosen row focus; passing null
	 * just clears the selection.
	 */
	public final void select(SequenceBlockPanel selectedPanel) {
		this.selectedView = selectedPanel;
		Component[] components;
		int length = (components = this.getComponents()).length;

		for (int i = 0; i < length; ++i) {
			Component component;
			SequenceBlockPanel panel;
			if ((component = components[i]) instanceof SequenceBlockPanel && component != selectedPanel
			        && component.isVisible()) {
				(panel = (SequenceBlockPanel) component).resetState();
				panel.repaint();
			}
		}

		if (selectedPanel != null) {
			selectedPanel.setFocusable(true);
			selectedPanel.requestFocus();
		}

		this.updateToolbar();
		((MainMenuBar) this.document.getUiContext().getProject()).updateMenuState();
		this.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Returns true at the first DNA-typed sequence and false for an empty list; RNA sequences do
	 * not count.
	 */
	protected final boolean hasDnaSequence() {
		Iterator iterator = this.document.getModel().getSequences().iterator();

		Sequence sequence;
		do {
			if (!iterator.hasNext()) {
				return false;
			}
		} while ((sequence = (Sequence) iterator.next()).getType() != SequenceType.DNA);

		return true;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// A press on the panel background clears the selection, unless it opens the context menu.
		if (SwingUtil.isPopupTrigger(e)) {
			((MainMenuBar) this.document.getUiContext().getProject()).updateMenuState();
			((DocumentTabs) this.document.getUiContext().getView()).showContextMenu(this,
			        SwingUtilities.convertPoint(this, e.getPoint(), this.getParent()));
		} else {
			this.select((SequenceBlockPanel) null);
			this.updateToolbar();
		}

	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
