/*
 * Runnable that scrolls its editor pane back to the top-left corner by asking the pane to make the
 * 1x1 rectangle at the origin visible; ScrollThread queues it on the event thread.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.JEditorPane;

// =========================================================================
final class EditorPaneScroller implements Runnable {
	private JEditorPane pane;
  private ScrollThread owner;
	EditorPaneScroller(ScrollThread owner, JEditorPane pane) {
    this.owner = owner;
		this.pane = pane;
	}
	public final void run() {
		pane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
	}
}
