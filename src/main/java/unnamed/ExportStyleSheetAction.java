/*
 * A menu action that opens a style-sheet export dialog. The dialog collects a title and up to
 * three font family and size pairs, and the Ok button passes those widgets to
 * ExportStyleSheetListener, which writes the file. When LicenseChecker.heliumPresent is set, a
 * restriction warning is shown instead and no dialog opens.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public final class ExportStyleSheetAction extends MenuAction {

    /**
     * The file suffix that ExportStyleSheetListener appends to the cleaned title, both for the
     * existence check and for the written path.
     */
    final String extension;

    public ExportStyleSheetAction(final AppLifecycle app){
        super(app, "Export Style Sheet...");
        this.extension = ".cds";
    }

    @Override
    public final void perform(){

        // When the flag is set, the action stops after the warning and builds no export dialog.
        if(LicenseChecker.heliumPresent){
            new MessageDialog(MessageType.WARNING, new StudentRestrictionDialog(), getHost().getContext().getFrame(), null).initialize();
            return;
        }

        final ModalDialog dialog = new ModalDialog(getHost().getContext().getFrame(), ProgramInfo.current.getProductName()+" Style Sheet");
        final JComponent c = dialog.getMainPanel();

        // Set up panels

        final JPanel pane = new JPanel(new GridBagLayout());
        // gbc places the title and font panels inside pane, and dbc places the widgets inside
        // those two panels. The same dbc carries on from the title panel into the font panel.
        final GridConstraints gbc = new GridConstraints();
        final GridConstraints dbc = new GridConstraints();

        // Set up labels

        JPanel titlePanel = new JPanel(new GridBagLayout());
        titlePanel.setBorder(new TitledBorder("Title"));
        final JTextField title = new JTextField(20);
        title.setText("My Styles");
        titlePanel.add(new JLabel("Style Sheet Title"), dbc);
        titlePanel.add(title, dbc.nextRow());
        gbc.fill = GridBagConstraints.BOTH;
        pane.add(titlePanel, gbc);

        // Set up fonts

        final JPanel fontPanel = new JPanel(new GridBagLayout());
        fontPanel.setBorder(new TitledBorder("Font"));
        final FontComboBox fontBox1 = new FontComboBox();
        final FontComboBox fontBox2 = new FontComboBox();
        final FontComboBox fontBox3 = new FontComboBox();
        final SizeComboBox sizeBox1 = new SizeComboBox();
        final SizeComboBox sizeBox2 = new SizeComboBox();
        final SizeComboBox sizeBox3 = new SizeComboBox();

        // All three pairs start from the scene's font settings. If the scene family is not in
        // FontComboBox.getFamilies(), indexOf gives -1 and the family boxes keep their default
        // selection, while the sizes are still set.
        if(sessionHost != null){
            int index = FontComboBox.getFamilies().indexOf(SettingsRegistry.sceneFontFamily.value);
            if(index >= 0){
                fontBox1.setSelectedIndex(index);
                fontBox2.setSelectedIndex(index);
                fontBox3.setSelectedIndex(index);
            }
            sizeBox1.setSelectedItem(SettingsRegistry.sceneFontSize.value);
            sizeBox2.setSelectedItem(SettingsRegistry.sceneFontSize.value);
            sizeBox3.setSelectedItem(SettingsRegistry.sceneFontSize.value);
        }
        final WrappingLabel note = new WrappingLabel(
                "<html><small><b>Note</b>: Some font families may not be present on other systems," +
                        " so you may specify up to 3 fonts.</small></html>");

        dbc.fill = GridBagConstraints.BOTH;
        // The note spans the whole row. Each following row holds a number label on the right, a
        // family box and a size box on the left.
        dbc.gridwidth = GridBagConstraints.REMAINDER;
        fontPanel.add(note, dbc);
        GridConstraints cc;
        JLabel label1 = new JLabel("1.");
        (cc = dbc.nextRow()).anchor = GridBagConstraints.LINE_END;
        fontPanel.add(label1, cc);
        (cc = dbc.nextCell()).weightx = 0.0;
        fontPanel.add(fontBox1, cc);
        (cc = dbc.nextCell()).anchor = GridBagConstraints.LINE_START;
        fontPanel.add(sizeBox1, cc);
        JLabel label2 = new JLabel("2.");
        (cc = dbc.nextRow()).anchor = GridBagConstraints.LINE_END;
        fontPanel.add(label2, cc);
        (cc = dbc.nextCell()).weightx = 0.0;
        fontPanel.add(fontBox2, cc);
        (cc = dbc.nextCell()).anchor = GridBagConstraints.LINE_START;
        fontPanel.add(sizeBox2, cc);
        JLabel label3 = new JLabel("3.");
        (cc = dbc.nextRow()).anchor = GridBagConstraints.LINE_END;
        fontPanel.add(label3, cc);
        (cc = dbc.nextCell()).weightx = 0.0;
        fontPanel.add(fontBox3, cc);
        (cc = dbc.nextCell()).anchor = GridBagConstraints.LINE_START;
        fontPanel.add(sizeBox3, cc);

        // The font panel is shown only when sessionHost is non-null. Its boxes are passed to the
        // listener in either case.
        if(sessionHost != null){
            (cc = gbc.nextRow()).fill = GridBagConstraints.BOTH;
            pane.add(fontPanel, cc);
        }

        // Add to window

        JButton ok = new JButton("Ok");
        // Making Ok the default button lets Enter in the title field start the export.
        dialog.getRootPane().setDefaultButton(ok);
        // The listener gets the widgets and not their values, so it reads whatever is selected
        // when Ok is pressed.
        ok.addActionListener(new ExportStyleSheetListener(this, title, fontBox1, sizeBox1, fontBox2, sizeBox2, fontBox3,
                sizeBox3, dialog));
        // The form sits on the west side and the close and Ok buttons on the south.
        c.add(pane, BorderLayout.WEST);
        c.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, null), ok}, null), BorderLayout.SOUTH);

        dialog.setVisible(true);
    }

    /**
     * Both customizeItem forms leave the menu item unchanged. There is no icon and no default key
     * stroke.
     */
    @Override
    public final void customizeItem(final JMenuItem item){
    }
    @Override
    public final void customizeItem(final JMenuItem item, final int modelType){
    }
    @Override
    public final String getIconName(){return null;}
    @Override
    public final KeyStroke getDefaultKeyStroke(){return null;}

}
