/*
 * On the event thread, selects the stored nodes and shapes only while the tool's click stays
 * pending.
 */
package unnamed;

final class DelayedRunnable implements Runnable {
	private DelayedInvoker task;

	DelayedRunnable(DelayedInvoker state) {
		super();
		task = state;
	}

	@Override
	public final void run() {
		if (task.tool.clickPending) {
			task.tool.context
					.getUndoManager().select(task.nodes, task.shapes);
		}
	}
}
