package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Callback to run a component, warning first when required data is missing.
 * 
 * @see WebComponentGenerator
 */
final class RunWithDataListener implements ActionListener
{
  private ModalDialog parentDialog;
  private WebComponentGenerator component;

  /**
   * Public constructor.
   *
   * @param the component builder that this callback is operating on
   * @param the parent modal dialog
   */
  RunWithDataListener(final WebComponentGenerator component, final ModalDialog parentDialog)
  {
    super();
    this.component = component;
    this.parentDialog = parentDialog;
  }

  /**
   * Click handler to execute the generated script.
   */
  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    final ComponentType type = (ComponentType)(component.typeSelector.getSelectedItem());

    // The warning shows only when the type requires data, nothing is selected, and the type is not
    // SKETCHER. A sketcher runs even with no selection.
    if(type.getRequiredData() != null &&
       component.selectedObject == null &&
       type != ComponentType.SKETCHER)
    {
      final DialogMessage msg = new DialogMessage(
        "Missing Data",
        "Please use the Select button above to choose the data to be displayed in this component."
      );
      final MessageDialog dialog = new MessageDialog(MessageType.WARNING, msg, parentDialog, null);
      dialog.initialize();
    }
    else
    {
      // Also reached for types whose required data is null, whether or not anything is selected.
      component.invokeScript();
    }
  }
}
