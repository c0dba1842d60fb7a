/*
 * Event-thread task that scrolls its text area to the top-left by asking for the 1x1 rectangle at
 * the origin to be made visible; ScrollThread queues it repeatedly, and repeating it changes
 * nothing once the view is there.
 */
package unnamed;

import java.awt.Rectangle;

import javax.swing.JTextArea;

// =========================================================================
final class TextAreaScroller implements Runnable {
	// =========================================================================
  private JTextArea area;
  private ScrollThread owner;
  // =========================================================================
  TextAreaScroller(ScrollThread owner, JTextArea area) {
    this.owner = owner;
		this.area = area;
	}
  // =========================================================================
	public final void run() {
		area.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
	}
};
