/*
 * Asks for page margins in inches through a small modal dialog and passes them to
 * FitTextAreaButtonListener. The listener repositions the text area taken from the edit state's
 * secondary object. This class only builds the dialog: four masked fields with unit labels in a
 * four-by-three grid, a Done button wired to the listener and a close button. All editing and undo
 * work happens in the listener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.text.MaskFormatter;

public final class FitTextAreaToPageAction extends MenuAction {
    public FitTextAreaToPageAction(EditorApp editor) {
        super(editor, "Fit Text Area to Page");
    }

    @Override
    public final void perform() {
        // The cast requires the secondary object to be a TextAreaObject when this item is chosen.
        TextAreaObject ta = (TextAreaObject) this.mainWindow.getDocument().getEditState().secondary;
        JDialog dialog = new JDialog(this.mainWindow.getWindows().getFrame(), "Margins");
        dialog.setLayout(new BorderLayout());
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window frees the dialog.
        dialog.setDefaultCloseOperation(2);
        dialog.setModal(true);
        dialog.setResizable(false);
        JPanel panel = new JPanel(new GridLayout(4, 3));
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        MaskFormatter format = null;
        try {
            // The mask "#.##" takes one digit, a point and two digits, as in 0.75. The placeholder
            // fills unentered positions with the characters of 1.00.
            MaskFormatter maskFormatter = new MaskFormatter("#.##");
            maskFormatter.setPlaceholder("1.00");
            format = maskFormatter;
        } catch (ParseException e) {
            // On a ParseException the format stays null, and the fields are then created without a
            // formatter.
            e.printStackTrace();
        }
        // One MaskFormatter instance serves all four fields.
        JFormattedTextField top = new JFormattedTextField(format);
        JFormattedTextField bottom = new JFormattedTextField(format);
        JFormattedTextField left = new JFormattedTextField(format);
        JFormattedTextField right = new JFormattedTextField(format);
        panel.add(new JLabel("Top:"));
        panel.add(top);
        panel.add(new JLabel("inches"));
        panel.add(new JLabel("Bottom:"));
        panel.add(bottom);
        panel.add(new JLabel("inches"));
        panel.add(new JLabel("Left:"));
        panel.add(left);
        panel.add(new JLabel("inches"));
        panel.add(new JLabel("Right:"));
        panel.add(right);
        panel.add(new JLabel("inches"));
        JButton done = new JButton("Done");
        // The argument order decides which field feeds which coordinate inside the listener.
        done.addActionListener(new FitTextAreaButtonListener(this, dialog, ta, left, top, right, bottom));
        dialog.add(panel, "North");
        dialog.add(SwingUtil.createPanel(new Component[]{done}, new Component[]{SwingUtil.createCloseButton(dialog, null)}), "South");
        dialog.pack();
        SwingUtil.centerOnScreen(dialog);
        // The dialog is modal, so setVisible blocks until Done or the close button disposes it.
        dialog.setVisible(true);
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
    }

    @Override
    public final void customizeItem(JMenuItem menuItem, int i) {
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
