package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Listener handler for the exporting of the component.
 * 
 * @see WebComponentGenerator
 */
final class HtmlExportListener implements ActionListener
{
  private ModalDialog owner;
  final WebComponentGenerator component;

  /**
   * Public constructor. Actions registered with this callback handler will 
   * have a reference to the calling component builder.
   * 
   * @param the component builder that this callback is operating on
   */
  HtmlExportListener(final WebComponentGenerator component, final ModalDialog owner)
  {
    super();
    this.component = component;
    this.owner = owner;
  }

  /**
   * Export handler to generate the HTML (javascript) to be embedded into user-supplied pages.
   */
  @Override
  public final void actionPerformed(final ActionEvent evt)
  {
    final ComponentType type = (ComponentType)(component.typeSelector.getSelectedItem());
    
    // Unlike the run listener, SKETCHER gets no exemption here, so it also needs a selection when
    // its type requires data.
    if(type.getRequiredData() == null ||
       component.selectedObject != null)
    {
      // only arrive here if the type needs no data, or the user
      // has selected the data for the component in question
      final EditorApp viewer = component.viewer;
      // The trial check runs before the helium check. Each warns and returns before any dialog is
      // built, so in either case the script is never generated.
      if(!SaveTarget.isFullVersion())
      {
        final MessageDialog dialog = new MessageDialog(
          MessageType.WARNING,
          new TrialRestrictionDialog(),
          component.appContext.getView().getWindow(),
          null
        );
        dialog.initialize();
        return;
      }
      else if(LicenseChecker.heliumPresent)
      {
        final MessageDialog dialog = new MessageDialog(
          MessageType.WARNING,
          new StudentRestrictionDialog(),
          component.appContext.getView().getWindow(),
          null
        );
        dialog.initialize();
        return;
      }

      // The source dialog
      final ModalDialog dialog = new ModalDialog(owner, "Generated Component");
      // Fixed preferred size for the content
      final JComponent contentPane = dialog.getMainPanel();
      // A fixed size keeps a long script from growing the dialog; the scroll pane takes the
      // overflow.
      contentPane.setPreferredSize(new Dimension(450, 450));

      // Intro/Explanation text
      final JLabel label = new JLabel(
        "<html><p>Copy and paste the following <i>Javascript</i> into your <i>HTML</i> " + 
        "file to view this content on your webpage. Make sure you install " +
        "<b>ChemDoodle Web Components</b> on your website first.</p></html>");
      label.setBorder(new EmptyBorder(5, 5, 5, 5));
      contentPane.add(label, BorderLayout.NORTH);

      // Textarea containing generated javascript
      final JTextArea generatedScript = new JTextArea();
      generatedScript.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
      // Read-only, so the text captured for the clipboard button below always matches what is
      // shown.
      generatedScript.setEditable(false);
      contentPane.add(new ScrollPane(generatedScript), BorderLayout.CENTER);
      
      // Generate script and display
      final String script = component.generateScript();
      generatedScript.setText(script);
      // Start the scroll helper for the text area
      final ScrollThread thread = new ScrollThread(generatedScript);
      thread.start();

      // Close/Copy
      final JButton closeButton = SwingUtil.createCloseButton(dialog, "Close");
      // Pressing Enter in the dialog triggers Close.
      dialog.getRootPane().setDefaultButton(closeButton);
      final JButton clipboardButton = new JButton("Copy to Clipboard");
      clipboardButton.addActionListener(new CopyScriptToClipboardListener(this, script));

      // Array order is the on-screen order: copy first, close last.
      final Component[] buttons = { clipboardButton, closeButton };
      dialog.add(SwingUtil.createPanel(buttons, null), BorderLayout.SOUTH);

      // Display
      dialog.setVisible(true);
    }
    else
    {
      final DialogMessage msg = new DialogMessage(
        "Missing Data",
        "Please use the Select button above to choose the data to be displayed in this component."
      );
      final MessageDialog dialog = new MessageDialog(MessageType.WARNING, msg, owner, null);
      dialog.initialize();
    }
  }
}
