/*
 * Background thread that queues a scroller task on the event thread five times, about 100 ms
 * apart, to bring the given editor pane or text area back to its top. Repeating the request
 * re-applies the scroll over about half a second.
 */
package unnamed;

import java.awt.EventQueue;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

public final class ScrollThread extends Thread {
  // =========================================================================
  private Runnable task;
  // =========================================================================
  public ScrollThread(JEditorPane pane) {
    this.task = new EditorPaneScroller(this, pane);
  }
  public ScrollThread(JTextArea area) {
    task = new TextAreaScroller(this, area);
  }
  // =========================================================================
  public final void run() {
    for (int index = 0; index < 5; index ++) {
      try {
        sleep(100);
      } catch (java.lang.InterruptedException ie) { }
      EventQueue.invokeLater(task);
    }
  }
}
