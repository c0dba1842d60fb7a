package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A dialog for editing the annotations of a document. Allows multiple comments to be defined.
 */
public final class AnnotationsDialog extends ModalDialog {

    /**
     * Constructs a dialog used for modifying the annotation data of a ChemDocument.
     *
     * @param parentWindow the JFrame containing the document for which annotations will be modified
     * @param document the ChemDocument whose annotations are to be modified
     */
    public AnnotationsDialog(JFrame parentWindow, ChemDocument document) {
        super(parentWindow, "Annotations: " + document.getFileName());

        // Each entry is duplicated rather than referenced, because the selection listener writes
        // editor text straight into the live StringSetting objects before Done or Cancel is
        // pressed.
        final ArrayList<StringSetting> oldEntries = new ArrayList<StringSetting>(document.getUndoManager().getComments().size());
        // Clone the old Comment List in case it needs to be restored due to an Annotations Dialog Cancel event
        for (StringSetting setting : (ArrayList<StringSetting>) document.getUndoManager().getComments()) {
            oldEntries.add(setting.duplicate());
        }

        JComponent content = this.getMainPanel();
        JPanel fpanel = new JPanel(new GridBagLayout());

        GridConstraints constraints = new GridConstraints();
        GridConstraints cell;

        {
            JPanel desc = new JPanel(new GridBagLayout());
            desc.setBorder(new TitledBorder("General"));
            // A null stored title falls back to the file name without its extension.
            JTextField title = new JTextField(document.getUndoManager().getTitle() == null ? FileUtil.stripExtension(document.getFileName()) : document.getUndoManager().getTitle(), 25);
            JTextField author = new JTextField(document.getUndoManager().getAuthor(), 25);
            JTextArea description = new JTextArea(document.getUndoManager().getDescription(), 3, 25);
            JTextArea keywords = new JTextArea(document.getUndoManager().getKeywords(), 3, 25);
            JLabel mlbl = new JLabel("Title");

            // Labels anchor at LINE_END and fields at LINE_START, so each label sits flush against
            // the field beside it.
            constraints.anchor = GridBagConstraints.LINE_END;
            desc.add(mlbl, constraints);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            desc.add(title, cell);

            mlbl = new JLabel("Author");
            cell = constraints.nextRow();
            cell.anchor = GridBagConstraints.LINE_END;
            desc.add(mlbl, cell);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            desc.add(author, cell);

            mlbl = new JLabel("Description");
            cell = constraints.nextRow();
            cell.anchor = GridBagConstraints.LINE_END;
            desc.add(mlbl, cell);
            ScrollPane g = new ScrollPane(description);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            desc.add(g, cell);

            mlbl = new JLabel("Keywords");
            cell = constraints.nextRow();
            cell.anchor = GridBagConstraints.LINE_END;
            desc.add(mlbl, cell);
            g = new ScrollPane(keywords);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            desc.add(g, cell);

            // Resetting the shared constraints lets the comments grid start again from its first
            // cell instead of continuing below the general rows.
            constraints.resetPosition();
            // The index is 1-based to match the combo box labels; the listeners subtract 1 to
            // reach the list entry.
            final IntegerSetting indexHolder = new IntegerSetting(1, "", ""); //Current selected comment's index
            final BooleanSetting state = new BooleanSetting(true, "",""); // Whether the comment number combo box's listener is active
            final JTextArea editor = new JTextArea(10, 25);
            final JButton removeBtn = new JButton("Remove");
            removeBtn.setEnabled(false);
            // With no stored comments, the box still offers 1, the editor stays empty and Remove
            // stays disabled; the selection listener later appends an empty comment when the index
            // passes the list size. With three comments the labels are 1, 2 and 3, and the text of
            // the comment at position 0 is shown.
            Integer[] comLabels = {1};
            if (!document.getUndoManager().getComments().isEmpty()) {
                comLabels = new Integer[document.getUndoManager().getComments().size()];
                for (int i = 0; i < document.getUndoManager().getComments().size(); i++) {
                    comLabels[i] = (i + 1);
                }
                editor.setText(((StringSetting) document.getUndoManager().getComments().get(0)).value);
                removeBtn.setEnabled(true);
            }
            // Combo box for comment numbers:
            final JComboBox comNumbers = new JComboBox(comLabels);
            comNumbers.addActionListener(new CommentSelectionListener(this, state, indexHolder, document, editor, comNumbers));
            JPanel comments = new JPanel(new GridBagLayout());
            comments.setBorder(new TitledBorder("Comments"));

            JButton addBtn = new JButton("New");
            // New, Remove and the selection listener all receive the same index holder, flag,
            // editor and combo box, so all three work on one current comment.
            addBtn.addActionListener(new AddEntryAction(this, removeBtn, indexHolder, document, editor, state, comNumbers));

            removeBtn.addActionListener(new RemoveEntryAction(this, document, comNumbers, state, indexHolder, editor, removeBtn));

            constraints.anchor = GridBagConstraints.LINE_START;
            comments.add(comNumbers, constraints);
            cell = constraints.nextCell();
            cell.weightx = 0;
            comments.add(removeBtn, cell);
            cell = constraints.nextCell();
            cell.weightx = 0;
            comments.add(addBtn, cell);

            ScrollPane g2 = new ScrollPane(editor);
            cell = constraints.nextRow();
            // REMAINDER lets the editor span the whole row beneath the number box and both
            // buttons.
            cell.gridwidth = GridBagConstraints.REMAINDER;
            comments.add(g2, cell);

            constraints.resetPosition();
            JPanel copyright = new JPanel(new GridBagLayout());
            copyright.setBorder(new TitledBorder("Copyright"));

            //Status combo box:
            final JComboBox statusBox = new JComboBox(new String[]{"Unknown", "Copyrighted", "Public Domain"});
            // A non-editable JComboBox ignores setSelectedItem for a value that is not in its
            // list, so an unrecognised stored status leaves the first entry, Unknown, selected.
            if (document.getUndoManager().getCopyrightStatus() != null) {
                statusBox.setSelectedItem(document.getUndoManager().getCopyrightStatus());
            } else {
                statusBox.setSelectedIndex(0);
            }

            JLabel copyrightStatusLabel = new JLabel("Status");
            constraints.anchor = GridBagConstraints.LINE_END;
            copyright.add(copyrightStatusLabel, constraints);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            copyright.add(statusBox, cell);

            //Copyright Info URL:
            JLabel copyrightInfoUrlLabel = new JLabel("Info URL");
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_END;
            copyright.add(copyrightInfoUrlLabel, cell);
            final JTextField infoUrl = new JTextField(document.getUndoManager().getCopyrightUrl(), 40);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            copyright.add(infoUrl, cell);

            //Copyright Notice:
            final JTextArea notice = new JTextArea(document.getUndoManager().getCopyrightNotice(), 3, 60);

            JLabel noticeLabel = new JLabel("Notice");
            cell = constraints.nextRow();
            cell.anchor = GridBagConstraints.LINE_END;
            copyright.add(noticeLabel, cell);

            ScrollPane g3 = new ScrollPane(notice);
            cell = constraints.nextCell();
            cell.anchor = GridBagConstraints.LINE_START;
            // The notice area takes the rest of the row, beneath the status and URL cells.
            cell.gridwidth = GridBagConstraints.REMAINDER;
            copyright.add(g3, cell);

            constraints.resetPosition();
            // Both panels in the top row fill their cells so that they line up in height.
            constraints.fill = GridBagConstraints.BOTH;
            fpanel.add(desc, constraints);
            cell = constraints.nextCell();
            cell.fill = GridBagConstraints.BOTH;
            fpanel.add(comments, cell);
            cell = constraints.nextRow();
            cell.gridwidth = GridBagConstraints.REMAINDER;
            cell.fill = GridBagConstraints.BOTH;
            fpanel.add(copyright, cell);
            JButton okButton = new JButton("Done");
            // The editor's text is written back to a comment only when the selection changes, so
            // Done also needs the index holder and the editor to reach the text still being
            // edited.
            okButton.addActionListener(new SaveEntryAction(this, indexHolder, document, editor, title, author, description, keywords, statusBox, infoUrl, notice));
            // As the root pane's default button, Done also fires when Enter is pressed in the
            // single-line title, author or URL fields.
            this.getRootPane().setDefaultButton(okButton);
            JButton cancelButton = new JButton("Cancel");
            // Cancel receives the snapshot taken before any editing.
            cancelButton.addActionListener(new RevertEntriesAction(this, document, oldEntries));
            content.add(fpanel, BorderLayout.NORTH);
            content.add(SwingUtil.createPanel(new Component[]{okButton}, new Component[]{cancelButton}), BorderLayout.SOUTH);
        }
    }
}
