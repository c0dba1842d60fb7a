package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This action listener opens a web page in the browser.
 * 
 * @see    WebComponentGenerator
 */
final class ExportActionListener implements ActionListener
{
  private WebComponentGenerator component;
  
  /**
   * Public constructor. Actions registered with this callback handler will 
   * have a reference to the calling component builder.
   *
   * @param the component builder that this callback is operating on
   */
  ExportActionListener(final WebComponentGenerator component)
  {
    super();
    this.component = component;
  }

  /**
   * Opens the address supplied by the structure editor in the browser.
   */
  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    // The address comes from a static StructureEditor call, so every builder opens the same page
    // whatever the component holds.
    BrowserLauncher.openUrl(StructureEditor.getWebAppUrl());
  }
}
