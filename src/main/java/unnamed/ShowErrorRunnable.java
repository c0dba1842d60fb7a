/*
 * Shows an online service failure from runSearch as an error dialog over the application's main
 * frame, on the event thread.
 */
package unnamed;

final class ShowErrorRunnable implements Runnable
{
  private OnlineServiceErrorDialog exception;
  private MolGrabberWindow window;

  ShowErrorRunnable(final MolGrabberWindow window, final OnlineServiceErrorDialog exception)
  {
    this.window = window;
    this.exception = exception;
  }

  @Override
  public final void run()
  {
    new MessageDialog(MessageType.ERROR, this.exception, this.window.app.getGui().getFrame(), null).initialize();
  }
}
