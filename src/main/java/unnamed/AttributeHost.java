package unnamed;

import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

/**
 * Modal editor for one text attribute of an atom or bond: its text, name, font and colour. The
 * panel changes the attribute as the user works; Done or closing the window records the change as
 * one edit, Cancel restores the attribute.
 */
public final class AttributeHost extends ModalDialog {
    final TextAttribute attribute;
    private final EditorApp editor;
    private final PropertyDiff pointer;

    public AttributeHost(EditorApp editor, TextAttribute attribute) {
        super(editor.getWindows().getFrame(), "Attribute Settings");
        this.editor = editor;
        this.attribute = attribute;
        this.pointer = new PropertyDiff(editor, attribute);
        getMainPanel().add(new AttributeSettingsPanel(this, editor), "Center");
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> {
            pointer.restore();
            refresh();
            dispose();
        });
        JButton doneButton = new JButton("Done");
        doneButton.addActionListener(e -> commit());
        getMainPanel().add(SwingUtil.createPanel(new Component[] { cancelButton, doneButton }, null), "South");
        setVisible(true);
    }

    /** Shows the attribute's change on the canvas. */
    public void refresh() {
        editor.onUpdate();
    }

    private void commit() {
        pointer.snapshotNew();
        editor.getUndoRedoController().pushState(pointer, true);
        refresh();
        dispose();
    }

    @Override
    public void windowClosing(WindowEvent windowEvent) {
        commit();
    }
}
