/*
 * Holds the tool and two item lists for a DelayedRunnable, which it queues on the AWT event thread
 * after sleeping half a second.
 */
package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;

/** Waits briefly, then selects the clicked items on the event thread. */
final class DelayedInvoker extends Thread {
	final SelectTool4 tool;
	final ArrayList nodes;
	final ArrayList shapes;

	DelayedInvoker(SelectTool4 selectTool4, ArrayList nodes, ArrayList shapes) {
		tool = selectTool4;
		this.nodes = nodes;
		this.shapes = shapes;
	}

	@Override
	public final void run() {
		try {
			sleep(500);
		}
		catch (InterruptedException interruptedexception) {
			// An interrupt still queues the selection, only sooner.
			interruptedexception.printStackTrace();
		}
		EventQueue.invokeLater(new DelayedRunnable(this));
	}
}
