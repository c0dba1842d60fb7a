package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Callback handler for clipboard copies.
 */
final class CopyScriptToClipboardListener implements ActionListener
{
  private String text;
  private HtmlExportListener exporter;
  /**
   * Public constructor. Requires a reference to the target component
   * and the text to be copied.
   *
   * @param the export listener that this callback is attached to 
   * @param the text to be copied
   */
  CopyScriptToClipboardListener(final HtmlExportListener exporter, final String text)
  {
    super();
    this.exporter = exporter;
    this.text = text;
  }
  
  /**
   * Click callback handler.
   */
  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    final AppLifecycle appContext = exporter.component.appContext;
  
    // The trial check is repeated at copy time, so copying is refused for a trial version however
    // this dialog was reached.
    if(!SaveTarget.isFullVersion())
    {
      final MessageDialog dialog = new MessageDialog(
        MessageType.WARNING,
        new TrialRestrictionDialog(),
        exporter.component.appContext.getContext().getFrame(),
        null
      );
      dialog.initialize();
      return;
    }

    final EditorApp app = EditorApp.getInstance();
    // Copies the text captured at construction, not the text area's current contents.
    ClipboardManager.getInstance().copyDocument(app, text, null, null, null);
  }
}
