/*
 * Calls the window's loadMolecule for one compound on a SwingWorker background thread. When the
 * work finishes, it queues a BusyDone on the AWT event queue, which switches the label's busy
 * state off.
 */
package unnamed;

import java.awt.EventQueue;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.JXBusyLabel;

final class BusyWorker extends SwingWorker {
	public BusyWorker(MolGrabberWindow server,
			Compound compound, JXBusyLabel label) {
		this.owner = server;
		this.task = compound;
		this.busyLabel = label;
	}

	protected final Object doInBackground() {
		this.owner.loadMolecule(this.task);
		return null;
	}

	protected final void done() {
		EventQueue.invokeLater(new BusyDone(this));
	}

	/**
	 * The field is package-visible so that BusyDone can reach the label.
	 */
	final JXBusyLabel busyLabel;
	private final MolGrabberWindow owner;
	private final Compound task;
}
