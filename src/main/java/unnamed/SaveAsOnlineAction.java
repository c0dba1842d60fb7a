/*
 * Shows a "Save as" dialog for storing the current document as an online file, and performs that
 * save. showSaveDialog builds a list of existing online names (sorted without regard to case), a
 * name field, a format box, and Remove, Save and Close buttons. The list handler and both button
 * listeners receive this action. saveOnline serializes the document into memory, refuses empty
 * content or text over 1 MB, and hands the text to SaveFileTask. The menu item is enabled only
 * while the settings report a login.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import gui.twod.OleDocument;

public final class SaveAsOnlineAction extends MenuAction {

    String pendingName;

    /** The stored name last picked in the list. */
    String selectedName;

    public SaveAsOnlineAction(AppLifecycle host) {
        super(host, "Save As Online File...");
        this.pendingName = "";
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }

    @Override
    public final void perform() {
        this.showSaveDialog((String) null);
    }

    @Override
    public final void customizeItem(JMenuItem item) {
    }

    @Override
    public final void customizeItem(JMenuItem item, int index) {
        // Only the first item built from this action follows the login state; items at other
        // indices are left unchanged.
        if (index == 0) {
            item.setEnabled(this.getHost().getSettings().isLoggedIn());
        }

    }

    /** Whether name is among the stored online files, ignoring case. */
    static boolean saveExists(SaveAsOnlineAction owner, String[] files, String name) {
        if (files != null) {
            for (String file : files) {
                if (file.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The model is a fresh snapshot of the online names, and the selection handler is given both
     * the list and the name field.
     */
    private JList createFileList(final JTextField nameField) {
        JList list = new StripedList();
        list.setModel(this.getFileListModel());
        list.addListSelectionListener(new ListSelectionHandler(this, list, nameField));
        return list;
    }

    public final void showSaveDialog(String name) {
        ModalDialog dialog;
        JComponent content = (dialog = new ModalDialog(this.getHost().getMainWindow().getFrame(), "Save as")).getMainPanel();
        final JTextField nameField;
        (nameField = new JTextField()).setText(name != null ? name : FileUtil.stripExtension(this.getHost().getMainWindow().getView().getCurrent().getFileName()));
        final JList fileList = this.createFileList(nameField);
        ScrollPane scrollPane;
        (scrollPane = new ScrollPane(fileList)).setPreferredSize(new Dimension(200, 200));
        JComboBox formatBox;
        (formatBox = new JComboBox()).setBackground(Color.WHITE);
        // ICL is offered only for one program variant, found by the type check on
        // ProgramInfo.current. CWC_JS is always offered, so in any other variant it is the only
        // choice.
        if (ProgramInfo.current instanceof ChemDoodleInfo) {
            formatBox.addItem(FileFormat.ICL.getDescriptor().getName());
        }

        formatBox.addItem(FileFormat.CWC_JS.getDescriptor().getName());
        fileList.setModel(this.getFileListModel());
        JPanel panel = new JPanel(new GridBagLayout());
        GridConstraints constraints = new GridConstraints();
        GridConstraints listConstraints;
        (listConstraints = constraints).fill = 1;
        listConstraints.gridwidth = 0;
        panel.add(scrollPane, listConstraints);
        JLabel nameLabel = new JLabel("File Name:");
        GridConstraints cell;
        (cell = constraints.nextRow()).anchor = 22;
        panel.add(nameLabel, cell);
        (cell = constraints.nextCell()).anchor = 21;
        cell.fill = 2;
        panel.add(nameField, cell);
        JLabel formatLabel = new JLabel("Save as:");
        (cell = constraints.nextRow()).anchor = 22;
        panel.add(formatLabel, cell);
        (cell = constraints.nextCell()).anchor = 21;
        cell.fill = 2;
        panel.add(formatBox, cell);
        JButton removeButton;
        (removeButton = new JButton("Remove")).addActionListener(new DeleteSaveListener(this, fileList));
        JButton saveButton = this.createSaveButton(dialog, nameField, formatBox);
        // Making Save the default button lets Enter in the dialog trigger it.
        dialog.getRootPane().setDefaultButton(saveButton);
        content.add(panel, "Center");
        content.add(SwingUtil.createPanel(new Component[]{removeButton, saveButton}, new Component[]{SwingUtil.createCloseButton(dialog, null)}), "South");
        dialog.setVisible(true);
    }

    private JButton createSaveButton(JDialog dialog, JTextField nameField, JComboBox formatBox) {
        JButton button;
        (button = new JButton("Save")).addActionListener(new SaveListener(this, nameField, formatBox, dialog));
        return button;
    }

    /**
     * If the host condition reports no content, the method shows a warning and stops. Otherwise
     * the format's document writer serializes into a StringWriter. The BufferedWriter is closed by
     * try-with-resources, which flushes all text before the writer is read below.
     */
    public final void saveOnline(String name, FileFormat format) {
        if (this.getHost().getCondition().isEmpty()) {
            (new MessageDialog(MessageType.WARNING, new DialogMessage("No Content", "There is no content to save."), this.getHost().getMainWindow().getFrame(), null)).initialize();
        } else {
            try {
            	
            	StringWriter writer = new StringWriter();
            	Document3 document=format.createDocument();
                try (BufferedWriter bufferedWriter = new BufferedWriter(writer)) {
                	// The same variant check picks the source. One branch writes the main window
                	// document's molecules and drawables plus the current view's undo manager; the
                	// other writes the session host's molecules and rings with a new
                	// DocumentProperties.
                	if (ProgramInfo.current instanceof ChemDoodleInfo) {
    	                document.write(bufferedWriter, name, this.mainWindow.getDocument().getMolecules(), this.mainWindow.getDocument().getDrawables(), ((OleDocument)this.mainWindow.getWindows().getDocumentView().getCurrent()).getUndoManager());
                	} else {
                		// the 3D window's scene, as its Save writes it
                		document.write(bufferedWriter, name, this.sessionHost.getObjects().getMolecules(), this.sessionHost.getObjects().getRings(), new DocumentProperties());
                	}
                }
              
                // online files are limited to 1 MB
                if (writer.toString().getBytes().length > 1048576) {
                    (new MessageDialog(MessageType.WARNING, new ExceptionMessage(3), this.getHost().getMainWindow().getFrame(), null)).initialize();
                    return;
                }
                (new SaveFileTask(this.getHost(), name, format==FileFormat.CWC_JS?"json":format.getDescriptor().getDefaultExtension(), writer.toString())).execute();
                this.getHost().getMainWindow().getView().getCurrent().setSaved(false);
                if (ProgramInfo.current instanceof ChemDoodleInfo) {
                    // In that same variant, the view records the name, the location "Online" and
                    // the format.
                    this.mainWindow.getWindows().getDocumentView().setDocumentInfo(name, "Online", format);
                }
                this.getHost().getMainWindow().getView().getCurrent().setSaved(true);
                this.getHost().onUpdate();
            } catch (IOException | FormatException | ExportException e) {
                (e).printStackTrace();
                (new MessageDialog(MessageType.ERROR, new ExceptionMessage(e), this.getHost().getMainWindow().getFrame(), null)).initialize();
            }

        }
    }

    /**
     * Returns an empty model when there are no online names (null). Otherwise the names are
     * lowercased in place, sorted, and given back their own spellings. For example, ["beta",
     * "Alpha"] becomes ["beta", "alpha"], sorts to ["alpha", "beta"], and is shown as ["Alpha",
     * "beta"].
     */
    final DefaultListModel getFileListModel() {
        DefaultListModel model = new DefaultListModel();
        String[] names;
        if ((names = this.getHost().getMainWindow().getProject().createFileMenu().getOnlineFiles()) == null) {
            return model;
        } else {
            String[] originalNames = new String[names.length];
            // The copy keeps the original spellings, because the next loop lowercases the names in
            // place.
            System.arraycopy(names, 0, originalNames, 0, names.length);

            for(int i = 0; i < names.length; ++i) {
                names[i] = names[i].toLowerCase();
            }

            Arrays.sort(names);

            // restore the original capitalization after the case-insensitive sort
            for(int i = 0; i < names.length; ++i) {
                String original = originalNames[i];

                // Names that differ only in case all match here, so each ends up with the spelling
                // of the last such original: "Foo" and "foo" both show as "foo".
                for(int j = 0; j < names.length; ++j) {
                    if (original.equalsIgnoreCase(names[j])) {
                        names[j] = original;
                    }
                }
            }

            String[] sortedNames;
            int count = (sortedNames = names).length;

            for(int i = 0; i < count; ++i) {
                String entry = sortedNames[i];
                model.addElement(entry);
            }

            return model;
        }
    }

    /**
     * Exact, case-sensitive counterpart of saveExists, so "Mol" does not match "mol"; a null array
     * gives false.
     */
    static boolean containsName(SaveAsOnlineAction action, String[] names, String name) {
        if (names != null) {
            int count = names.length;

            for(int i = 0; i < count; ++i) {
                if (name.equals(names[i])) {
                    return true;
                }
            }
        }

        return false;
    }

}
