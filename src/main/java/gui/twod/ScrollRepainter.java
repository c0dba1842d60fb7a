/*
 * Listens to both scroll bars of a DocumentView and, on each adjustment, repaints its two rulers
 * and refreshes the toolbar page label.
 */
package gui.twod;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollRepainter implements AdjustmentListener {
	
	private DocumentView owner;
	
	ScrollRepainter(DocumentView owner) {
		this.owner = owner;
	}

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		owner.westRuler.repaint();
		owner.northRuler.repaint();
		owner.editor.getToolBarManager().updatePageLabel();
	}

}
