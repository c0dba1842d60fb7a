package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Callback handler for the secondary font selector. The settings object 
 * associated with the input component builder gets modified when this callback 
 * is invoked.
 */
final class AssignSecondaryValueListener implements ActionListener
{
  private FontComboBox fontComboBox;
  private WebComponentGenerator component;
  /**
   * Public constructor. 
   *
   * @param the component builder to be bound to this callback
   * @param the caller gets a reference to the selected font
   */
  AssignSecondaryValueListener(final WebComponentGenerator component, final FontComboBox fontComboBox)
  {
    super();
    this.component = component;
    this.fontComboBox = fontComboBox;
  }
  
  /**
   * Sets the font face on the associated component.
   *
   * @param the event object
   */
  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    final String newFontFace = fontComboBox.getSelectedFamily();
    // Same as the primary handler but for the secondary font: the family field of the returned
    // font is assigned directly, and nothing else is notified.
    component.settings.getSecondaryFont().family = newFontFace;
  }
}
