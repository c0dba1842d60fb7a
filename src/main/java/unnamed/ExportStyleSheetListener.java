/*
 * Runs when Ok is pressed in the style-sheet dialog. It rejects an empty title and asks before
 * overwriting an existing preset file. It then builds three plain fonts from the combo boxes and
 * writes the sheet, through Preferences for an EditorApp host or SettingsRegistry for a Project
 * host. Finally it closes the dialog and reports the file name.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JTextField;

final class ExportStyleSheetListener implements ActionListener {

    /* --------------------------------- Variables ---------------------------- */

    private JTextField titleField;
    private FontComboBox fontBox1;
    private SizeComboBox sizeBox1;
    private FontComboBox fontBox2;
    private SizeComboBox sizeBox2;
    private FontComboBox fontBox3;
    private SizeComboBox sizeBox3;
    private ModalDialog dialog;
    private ExportStyleSheetAction owner;

    /* ------------------------------ Constructors ---------------------------- */

    ExportStyleSheetListener(final ExportStyleSheetAction owner, final JTextField titleField,
                             final FontComboBox fontBox1, final SizeComboBox sizeBox1, final FontComboBox fontBox2,
                             final SizeComboBox sizeBox2, final FontComboBox fontBox3, final SizeComboBox sizeBox3,
                             final ModalDialog dialog){
        this.owner = owner;
        this.titleField = titleField;
        this.fontBox1 = fontBox1;
        this.sizeBox1 = sizeBox1;
        this.fontBox2 = fontBox2;
        this.sizeBox2 = sizeBox2;
        this.fontBox3 = fontBox3;
        this.sizeBox3 = sizeBox3;
        this.dialog = dialog;
    }

    /* --------------------------------- Logic -------------------------------- */

    @Override
    public final void actionPerformed(final ActionEvent e){
        // An empty title shows a warning and returns, and the export dialog stays open so the user
        // can enter one.
        if(titleField.getText().length() == 0){
            new MessageDialog(MessageType.WARNING, new InvalidInputDialog("Please input a title for this file."),
                    owner.getHost().getContext().getFrame(), null).initialize();
            return;
        }
        // Every space is removed from the file name. A title "My Styles" gives MyStyles plus the
        // owner's extension, while the typed text, spaces included, is what is written as the
        // sheet title.
        String title = FileUtil.stripExtension(titleField.getText()).replaceAll(" ", "");
        if(Files.exists(Paths.get(AppPaths.presetsDir.toAbsolutePath()+"/"+title+owner.extension))){
            MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Already Exists",
                    "<i>"+title+owner.extension+"</i> already exists, would you like to continue?"),
                    owner.getHost().getContext().getFrame(), null);
            dialog.initialize();
            // Any answer other than YES stops the export and leaves the dialog open.
            if(dialog.getResult() != DialogResult.YES)return;
        }
        // Each family comes from the shared family list, taken at the box's selected index. Each
        // size is cast to Integer, so SizeComboBox items must be Integers.
        Font[] fonts = new Font[3];
        fonts[0] = new Font((String) FontComboBox.getFamilies().get(fontBox1.getSelectedIndex()), Font.PLAIN, (Integer) sizeBox1.getSelectedItem());
        fonts[1] = new Font((String) FontComboBox.getFamilies().get(fontBox2.getSelectedIndex()), Font.PLAIN, (Integer) sizeBox2.getSelectedItem());
        fonts[2] = new Font((String) FontComboBox.getFamilies().get(fontBox3.getSelectedIndex()), Font.PLAIN, (Integer) sizeBox3.getSelectedItem());
        String filename = AppPaths.presetsDir.toAbsolutePath() + "/" +
                title.replaceAll(" ", "") + owner.extension;
        // A host that is neither an EditorApp nor a Project writes no file, but the dialog is
        // still closed and the confirmation is still shown.
        if(owner.getHost() instanceof EditorApp){
            Preferences.writeSettingsFile(filename, titleField.getText(), null, fonts);
        }else if(owner.getHost() instanceof Project){
            SettingsRegistry.exportSettingsFile(filename, titleField.getText(), null, fonts);
        }
        dialog.dispose();
        new MessageDialog(MessageType.CONFIRM, new DialogMessage("Style Sheet Created", "The current style sheet has been " +
                "saved as <i>"+title+owner.extension+"</i> in the " +
                "<em>"+ ProgramInfo.current.getCompactName()+"Settings/presets</em> folder."), owner.getHost().getContext().getFrame(), null).initialize();
    }

}
