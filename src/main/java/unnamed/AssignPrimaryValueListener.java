package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Callback handler for the primary font selector.
 */
final class AssignPrimaryValueListener implements ActionListener
{
  private FontComboBox fontComboBox;
  private WebComponentGenerator component;
  /**
   * Public constructor.
   *
   * @param the component builder that this callback is bound to
   * @param the caller gets a reference to the font selector
   */
  AssignPrimaryValueListener(final WebComponentGenerator component, final FontComboBox fontComboBox)
  {
    super();
    this.component = component;
    this.fontComboBox = fontComboBox;
  }
  
  /**
   * Sets the font face on the associated component.
   *
   * @param the action event
   */
  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    final String newFontFace = fontComboBox.getSelectedFamily();
    // Assigns the family field directly on the object that getPrimaryFont returns. Nothing in this
    // handler notifies or redraws anything.
    component.settings.getPrimaryFont().family = newFontFace;
  }
}
