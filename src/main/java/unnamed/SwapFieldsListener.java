/*
 * Swaps the text of the width and height fields as plain strings, without parsing or converting,
 * and sets the preferences flag as the other DimensionPanel listeners do.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapFieldsListener implements ActionListener {
  private DimensionPanel owner;
  SwapFieldsListener(DimensionPanel owner) {
    this.owner = owner;
  }
  public final void actionPerformed(ActionEvent event) {
    String widthText = owner.widthField.getText();
    owner.widthField.setText(owner.heightField.getText());
    owner.heightField.setText(widthText);
    PreferencesDialog.defaultState.value = true;
  }
}
