/*
 * Repaints the molecule canvas on the event thread after loadMolecule finishes.
 */
package unnamed;

final class RepaintRunnable implements Runnable
{
  private MolGrabberWindow window;

  RepaintRunnable(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void run()
  {
    this.window.panel.repaint();
  }
}
