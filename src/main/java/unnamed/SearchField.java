/*
 * Search text box that starts a fresh search when Enter is released; it listens to its own key
 * events, registered in its constructor.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

final class SearchField extends JTextField implements KeyListener
{
  private final MolGrabberWindow window;

  public SearchField(final MolGrabberWindow window)
  {
    this.window = window;
    this.setFont(Preferences.font10);
    this.addKeyListener(this);
  }

  @Override
  public final void keyPressed(final KeyEvent event)
  {
  }

  @Override
  public final void keyReleased(final KeyEvent event)
  {
    // Only Enter acts; every other key just edits the text.
    if (event.getKeyCode() == KeyEvent.VK_ENTER)
      this.window.startSearch();
  }

  @Override
  public final void keyTyped(final KeyEvent event)
  {
  }
}
