/*
 * Stops the busy label after a SearchWorker ends, so Enter loads results again.
 */
package unnamed;

final class WorkerDoneRunnable implements Runnable
{
  private SearchWorker worker;

  WorkerDoneRunnable(final SearchWorker worker)
  {
    this.worker = worker;
  }

  @Override
  public final void run()
  {
    this.worker.busyLabel.setBusy(false);
  }
}
