/*
 * Shows the loaded compound's associated properties in one dialog, each property pair giving a
 * heading from its first value and body text from its second.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssociatedDataListener implements ActionListener
{
  private AppLifecycle context;
  private MolGrabberWindow window;

  AssociatedDataListener(final MolGrabberWindow window, final AppLifecycle context)
  {
    this.window = window;
    this.context = context;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    // Nothing loaded means no dialog at all, because currentResults stays null until a compound
    // has been fetched.
    if (this.window.currentResults == null)
      return;
    final StringBuilder builder = new StringBuilder();
    final java.util.Iterator iterator = this.window.currentResults.getProperties().iterator();
    while (iterator.hasNext())
    {
      final Pair pair;
      builder.append("<h2>");
      // Each pair adds an h2 heading and its text followed by two breaks, so three pairs give
      // three headed sections.
      builder.append((String) (pair = (Pair) iterator.next()).getFirst());
      builder.append("</h2>");
      builder.append((String) pair.getSecond());
      builder.append("<br><br>");
    }
    SwingUtil.showMessageDialog("Associated Data", builder.toString(), this.context.getGui().getFrame(), true);
  }
}
