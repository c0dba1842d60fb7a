package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the window, which ignores the click when nothing is loaded, or to the multiplet
 * tool, which sends its multiplet to the doodle board.
 */
final class AddToDoodleListener implements ActionListener
{
  private MolGrabberWindow window;
  private MultipletTool tool;

  AddToDoodleListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  AddToDoodleListener(final MultipletTool tool)
  {
    this.tool = tool;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    if (this.tool != null)
      this.tool.sendToDoodleBoard();
    else
      this.window.addToDoodleBoard();
  }
}
