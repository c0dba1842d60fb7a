/*
 * Shows the generic error dialog runSearch falls back to for any failure other than an online
 * service error, embedding a hyperlink built from StructureEditor's support and system info URLs.
 */
package unnamed;

final class ShowDatabaseErrorRunnable implements Runnable
{
  private MolGrabberWindow window;

  ShowDatabaseErrorRunnable(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void run()
  {
    new MessageDialog(MessageType.ERROR, new DialogMessage("Unknown Database Error", "Please report this to ExampleSoft customer support at " + HtmlUtil.hyperlink(StructureEditor.getSystemInfoUrl(this.window.app), StructureEditor.getSupportUrl()) + ". Use the Contact Customer Service menu item in the Help menu to automatically fill a ticket for you."), this.window.app.getGui().getFrame(), null).initialize();
  }
}
